/*
 * Shows a full-screen pager of activity posters passed in the arguments, and closes itself when
 * there are none. onViewCreated wires the close button and the page listener, then loadData reads
 * the list. loadDataSuccess copies it into huoDongList, which both the pager adapter and the page
 * indicator read. Tapping a poster opens its web page when it has a URL and then closes the
 * dialog.
 */
package com.mt.qualanex.module.hunt.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.module.hunt.adapter.HuoDongAdapter;
import com.mt.qualanex.module.hunt.bean.HuoDong;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 每天第一次进入猎取页时弹出的活动海报，可左右翻看，点海报打开活动页。活动列表由 "args_huodong" 传入。
 */
public class HuoDongDialogFragment extends BaseDialogFragment implements HuoDongView {
    /**
     * Argument key; the value must be a Serializable List of HuoDong.
     */
    public static final String ARGS_HUODONG = "args_huodong";

    private ViewPager vpHuoDong;
    private TextView tvIndicator;
    /**
     * Single list backing both the adapter and the indicator; it is cleared and refilled, never
     * replaced.
     */
    private final List<HuoDong> huoDongList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme without a title bar, so the window can cover the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog exists by this point, and the window is sized to fill the screen with a
        // translucent black background before the base class runs.
        Window window = getDialog().getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hunt_dialog_huodong, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpHuoDong = (ViewPager) view.findViewById(R.id.vp_huodong);
        tvIndicator = (TextView) view.findViewById(R.id.tv_indicator);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vpHuoDong.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // Runs after the pager and the indicator are bound, since loadDataSuccess uses both.
        loadData();
    }

    /**
     * The activities come with the arguments, which the host sets right after show().
     */
    @Override
    @SuppressWarnings("unchecked")
    public void loadData() {
        showLoading();
        List<HuoDong> datas = null;
        if (getArguments() != null) {
            // The unchecked cast assumes the stored value is a List of HuoDong; a missing key
            // leaves datas null.
            datas = (List<HuoDong>) getArguments().getSerializable(ARGS_HUODONG);
        }
        loadDataSuccess(datas);
    }

    @Override
    public void showLoading() {
        // The list is already in the arguments; nothing is fetched.
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void loadDataSuccess(List<HuoDong> datas) {
        // Clearing first keeps a second call from appending to the previous list.
        huoDongList.clear();
        if (datas != null) {
            huoDongList.addAll(datas);
        }
        if (huoDongList.isEmpty()) {
            // An empty or null list closes the dialog without showing anything; the state-loss
            // variant does not throw if the host has already saved its state.
            dismissAllowingStateLoss();
            return;
        }
        vpHuoDong.setAdapter(new HuoDongPagerAdapter());
        // onPageSelected is not fired for the first page, so the indicator is set here.
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        // With three posters, the second page (position 1) reads 2/3; a single poster hides the
        // indicator.
        if (huoDongList.size() > 1) {
            tvIndicator.setVisibility(View.VISIBLE);
            tvIndicator.setText((position + 1) + "/" + huoDongList.size());
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
    }

    private class HuoDongPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return huoDongList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final HuoDong huoDong = huoDongList.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            ImageLoader.getInstance().displayImage(huoDong.getPic(), imageView, HuoDongAdapter.imageOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A poster with no URL only closes the dialog.
                    if (!TextUtils.isEmpty(huoDong.getUrl())) {
                        Navigetor.navigateToH5(getActivity(), huoDong.getTitle(), huoDong.getUrl());
                    }
                    dismiss();
                }
            });
            // The view must be added to the container here; destroyItem removes the same object.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
