/*
 * A full-screen dialog fragment that shows one or two wheels of strings taken from its arguments.
 * When confirm is pressed, it posts the chosen texts in a WheelViewEvent on the default EventBus.
 * onViewCreated reads the arguments and styles both wheels. onResume installs the first wheel's
 * adapter and, when a second list was passed, refills the second wheel whenever the first wheel
 * settles. The scrolling flag, set by the first wheel's scroll listener, suppresses those refills
 * during a drag and makes confirm do nothing until the wheel stops. A single unit string is drawn
 * beside every row.
 */
package com.mt.qualanex.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseFullScreenDialogFragment;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelViewDialogOld extends BaseFullScreenDialogFragment {
    private static final String TAG = "WheelViewDialog";
    /**
     * The second list is null when only one wheel is wanted; every use of the second wheel checks
     * for that null.
     */
    ArrayList<String> wheelView1Datas;
    ArrayList<String> wheelView2Datas;
    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_DATA1 = "args_data1";
    public static final String ARGS_GROUP = "args_group";
    public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";
    public static final int GROUP_PERSONAL_INFO = 0;
    public static final int GROUP_SPOUCE_CRITERIA = 1;
    public static final int GROUP_FILTER = 2;
    public static final int GROUP_COMPETION_PERSONAL_INFO = 3;
    public static final int GROUP_BASE_PROFILE = 4;
    public static final String ARGS_UNIT = "args_unit";
    public static final String ARGS_DATA2 = "args_data2";
    /**
     * Stays true from the start to the end of a scroll on the first wheel; while it is true,
     * change events and confirm taps are ignored.
     */
    private boolean scrolling = false;
    /**
     * Replaced in onViewCreated by the ARGS_UNIT argument, which is null if the caller did not set
     * it.
     */
    private String unit = "";
    @Bind(R.id.wheelView1)
    WheelView wheelView1;
    @Bind(R.id.wheelView2)
    WheelView wheelView2;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * The first adapter is built in onResume and the second in updateWheelView2; confirm reads the
     * selected texts through them.
     */
    WheelViewDataAdapter wheelViewDataAdapter1;
    WheelViewDataAdapter wheelViewDataAdapter2;
    private int type;
    private int group;
    protected int needNnLimit;

    /**
     * Indices of the items selected at the last confirm.
     */
    int currentPosition1;
    int currentPosition2;
    public static final int NEED_UNLIMIT = 1;
    public static final int NO_NEED_UNLIMIT = 0;


    public WheelViewDialogOld() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the no-title theme
        // to apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog() is non-null here only when the fragment is shown as a dialog. The window is
        // stretched to the whole screen and given a black background at alpha 0xcc, about 80%
        // opaque.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null or this throws; missing int keys read as 0, so the
        // default group is GROUP_PERSONAL_INFO.
        type = getArguments().getInt(ARGS_TYPE);
        wheelView1Datas = (ArrayList<String>) getArguments().getSerializable(ARGS_DATA1);
        unit = getArguments().getString(ARGS_UNIT);
        group = getArguments().getInt(ARGS_GROUP);
        needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
        wheelView2Datas = (ArrayList<String>) getArguments().getSerializable(ARGS_DATA2);

        // On first creation both adapters are still null at this point; onResume installs the real
        // adapters.
        wheelView1.setViewAdapter(wheelViewDataAdapter1);
        wheelView1.setWheelBackground(R.drawable.wheel_view_bg);
        wheelView1.setWheelForeground(android.R.color.transparent);
        wheelView1.setDrawShadows(false);
        wheelView1.setVisibleItems(5);

        wheelView2.setViewAdapter(wheelViewDataAdapter2);
        wheelView2.setWheelBackground(R.drawable.wheel_view_bg);
        wheelView2.setWheelForeground(android.R.color.transparent);
        wheelView2.setDrawShadows(false);
        wheelView2.setVisibleItems(5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter is built on every resume, and wheelView1Datas must be non-null because
        // the adapter's count calls size() on it.
        wheelViewDataAdapter1 = new WheelViewDataAdapter(getActivity(), wheelView1Datas);
        wheelView1.setViewAdapter(wheelViewDataAdapter1);
        if (wheelView2Datas != null) {
            wheelView2.setVisibility(View.VISIBLE);
            updateWheelView2(wheelView2, wheelView2Datas, wheelView1.getCurrentItem());
        } else {
            wheelView2.setVisibility(View.GONE);

        }
        // While a drag is in progress, change events are skipped and the second wheel is refilled
        // once in onScrollingFinished. Changes made without a drag refresh it at once.
        wheelView1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling && wheelView2Datas != null) {
                    updateWheelView2(wheelView2, wheelView2Datas, newValue);
                }
            }
        });
        wheelView1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (wheelView2Datas != null) {
                    // The refresh runs before the flag is cleared, so the change listener cannot
                    // refill the wheel a second time for the same scroll.
                    updateWheelView2(wheelView2, wheelView2Datas, wheelView1.getCurrentItem());
                }
                scrolling = false;
            }
        });

    }

    /**
     * The index argument is not read. The wheel gets a new adapter over datas and selects its
     * middle item, size / 2. For example, 7 items select index 3 and 6 items also select index 3.
     */
    private void updateWheelView2(WheelView wheelView2, ArrayList<String> datas, int index) {
        wheelViewDataAdapter2 = new WheelViewDataAdapter(getActivity(), datas);
        wheelView2.setViewAdapter(wheelViewDataAdapter2);
        wheelView2.setCurrentItem(datas.size() / 2);

    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // A confirm tap during a scroll does nothing and the dialog stays open, so the
                // user has to tap again once the wheel stops.
                if (!scrolling) {
                    currentPosition1 = wheelView1.getCurrentItem();
                    // Text is read through the adapter at the wheel's current index; value2 stays
                    // an empty string when there is no second wheel.
                    String value1 = wheelViewDataAdapter1.getItemText(currentPosition1).toString();
                    LogUtils.e(TAG, value1);
                    String value2 = "";
                    if (wheelView2Datas != null) {
                        currentPosition2 = wheelView2.getCurrentItem();
                        value2 = wheelViewDataAdapter2.getItemText(currentPosition2).toString();
                    }

                    // group and type come from the arguments, so a receiver can tell which field
                    // the value belongs to.
                    WheelViewEvent event = new WheelViewEvent(group, type, value1, value2);
                    EventBus.getDefault().post(event);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Inflates dialog_item_wheelview for each row, writes the list item into tv_value and the
     * dialog's unit into tv_unit.
     */
    private class WheelViewDataAdapter extends AbstractWheelTextAdapter {
        private ArrayList<String> wheelViewDatas;

        protected WheelViewDataAdapter(Context context, ArrayList<String> wheelViewDatas) {
            // NO_RESOURCE is passed for the text view id here; setItemTextResource supplies
            // tv_value instead.
            super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
            this.wheelViewDatas = wheelViewDatas;
            setItemTextResource(R.id.tv_value);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            // The same unit text is set on every row, including recycled views.
            tv_unit.setText(unit);
            return view;
        }

        @Override
        public int getItemsCount() {
            return wheelViewDatas.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return wheelViewDatas.get(index);
        }
    }
}
