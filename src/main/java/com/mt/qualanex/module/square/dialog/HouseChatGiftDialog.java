/*
 * Bottom-anchored dialog panel that lets the user pick a gift from a paged grid and send it to the
 * room owner. When the view is created it asks GiftListPresenter for the gold balance and the gift
 * list, and it handles the answers through the GiftListView callbacks. Once the gift list arrives
 * it is cut into pages of up to eight, each shown as a single-choice GridView inside a ViewPager
 * with a circle indicator. Picking a cell sets selectedGift and enables the send button. Swiping
 * to another page clears that choice. A successful send updates the balance text and the stored
 * preference, then posts a SendGiftEvent on EventBus.
 */
package com.mt.qualanex.module.square.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devilist.app.pageindicator.CirclePageIndicator;
import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.module.square.adapter.GiftListAdapter;
import com.mt.qualanex.module.square.adapter.GiftPageAdapter;
import com.mt.qualanex.module.square.bean.Gift;
import com.mt.qualanex.module.square.bean.GiftInfo;
import com.mt.qualanex.module.square.event.SendGiftEvent;
import com.mt.qualanex.module.square.prenster.GiftListPresenter;
import com.mt.qualanex.module.square.view.GiftListView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 名字: 群聊界面的礼物面板
 */
public class HouseChatGiftDialog extends BaseDialogFragment implements GiftListView, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.vp_gift)
    ViewPager vp_gift;
    @Bind(R.id.cpi_vp_indicator)
    CirclePageIndicator cpi_vp_indicator;
    @Bind(R.id.tv_left_gold)
    TextView tv_left_gold;
    @Bind(R.id.tv_recharge)
    TextView tv_recharge;
    @Bind(R.id.tv_send)
    TextView tv_send;

    /**
     * One GridView per page, in page order; GiftPageAdapter is built on this list, so index i here
     * is ViewPager page i.
     */
    private List<GridView> pageList;
    private GiftListPresenter presenter;
    private GiftPageAdapter mPageAdapter;
    private List<Gift> giftList;
    private Context context;
    private String ownerUid;
    /**
     * Gifts per page; getPageData also uses it to compute each slice's bounds.
     */
    private int maxCountEachPage = 8;
    /**
     * Set from the gift list size in getGiftListSuccess; getPageData returns null for any page
     * number above it.
     */
    private int pageCount = 0;
    public static String TAG = "HouseChatGiftDialog";
    private LayoutInflater layoutInflater;
    private Gift selectedGift;// 用户选中的gift
    private ShowDimissListener showDimissListener;
    private boolean isShow = false;

    public HouseChatGiftDialog() {
    }

    /**
     * The system recreates fragments with the no-argument constructor, which leaves these two
     * fields unset; onViewCreated refills them from the saved state.
     */
    public HouseChatGiftDialog(Context context, String ownerUid) {
        this.context = context;
        this.ownerUid = ownerUid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No title, a transparent background and no dim or blur, so only the inflated panel shows
        // over an undimmed screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        View contentView = inflater.inflate(R.layout.square_house_gift_layout, container, false);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        isShow = true;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full screen width but keeps the height the window already
        // has.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A non-null bundle means the fragment was recreated, so the constructor-set fields are
        // restored here. Context comes from the host activity.
        if (savedInstanceState != null) {
            context = getActivity();
            ownerUid = savedInstanceState.getString("ownerUid");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ownerUid", ownerUid);
    }

    private void initView() {
        presenter = new GiftListPresenter(this);
        // The results of these two requests are handled by getAmountSuccess, getGiftListSuccess
        // and onError.
        presenter.getAmount();// 请求余额
        presenter.getGiftList();// 请求礼物列表
        pageList = new ArrayList<>();
        giftList = new ArrayList<>();
        // Shows the last balance stored under my_left_gold (for example by sendGiftSuccess), or
        // "0" if none, until the fresh amount is set.
        tv_left_gold.setText("余额：" + readPreference("my_left_gold", "0") + "金币");
        // Send starts disabled because no gift is selected yet.
        toggleSendBtn(false);
    }

    private void setupView(int pageCount) {
        if (pageCount > 0) {
            layoutInflater = LayoutInflater.from(context);
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = (GridView) layoutInflater.inflate(R.layout.square_house_gift_gridview, null, false);
                gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                // getPageData counts pages from 1, hence i + 1, and returns a subList view backed
                // by giftList. With 17 gifts, page 1 gets items 0–7, page 2 gets items 8–15 and
                // page 3 gets item 16 alone.
                GiftListAdapter adapter = new GiftListAdapter(context, R.layout.square_house_gift_gridview_item, getPageData(i + 1));
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
                pageList.add(gridView);
            }
            mPageAdapter = new GiftPageAdapter(pageList);
            vp_gift.setAdapter(mPageAdapter);
            cpi_vp_indicator.setViewPager(vp_gift);
            // The page listener clears the selection whenever the user swipes to another page.
            vp_gift.addOnPageChangeListener(this);
        }
    }

    @Override
    public void getGiftListSuccess(GiftInfo giftInfo) {
        dismissWaitingDialog();
        giftList = giftInfo.getGiftList();
        // With a null or empty list no pages are built and the pager stays empty.
        if (giftList != null && giftList.size() != 0) {
            // Rounds up so a partial last page still counts: 17 gifts / 8 = 2.125, which gives 3
            // pages.
            pageCount = (int) Math.ceil(giftList.size() * 1.0 / maxCountEachPage);
            setupView(pageCount);
        }
    }

    @Override
    public void sendGiftSuccess(String msg, String amount) {
        dismissWaitingDialog();
        // The server's amount replaces the shown balance and is persisted for the next time the
        // panel opens. The event carries the currently selected gift.
        tv_left_gold.setText("余额：" + amount + "金币");
        writePreference("my_left_gold", amount);
        EventBus.getDefault().post(new SendGiftEvent(selectedGift));
    }

    @Override
    public void getAmountSuccess(String amount) {
        tv_left_gold.setText("余额：" + amount + "金币");
    }

    //获取当前页的数据
    private List<Gift> getPageData(int currentPage) {
        //参数有问题
        if (currentPage < 1 | currentPage > pageCount)
            return null;
        else if (currentPage < pageCount)
            return giftList.subList((currentPage - 1) * maxCountEachPage, maxCountEachPage * currentPage);
            //最后一页，返回的list可能不满一页
        else
            return giftList.subList((currentPage - 1) * maxCountEachPage, giftList.size());
    }

    @Override
    public void onError(String errorStr) {
        dismissWaitingDialog();
        ToastUtil.showToast(context, errorStr);
        LogUtils.e(TAG, "errorStr is : " + errorStr);
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toggleSendBtn(true);
        // Position is relative to the visible page, not the whole list, so both the check mark and
        // selectedGift are read from the current page's own adapter.
        mPageAdapter.getItem(vp_gift.getCurrentItem()).setItemChecked(position, true);
        selectedGift = (Gift) mPageAdapter.getItem(vp_gift.getCurrentItem()).getAdapter().getItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Unchecks cells on every page except the new one, then clears selectedGift and disables
        // send. The user must pick again after each swipe, even if a cell on the new page still
        // looks checked.
        clearGridViewChoice(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void clearGridViewChoice(int currentPage) {
        // Nothing to clear before the gift list has loaded and the adapter exists.
        if (mPageAdapter != null) {
            for (int i = 0; i < mPageAdapter.getCount(); i++) {
                if (i != currentPage) {
                    int checkPosition = mPageAdapter.getItem(i).getCheckedItemPosition();
                    // INVALID_POSITION means that page has no checked cell.
                    if (checkPosition != AdapterView.INVALID_POSITION)
                        mPageAdapter.getItem(i).setItemChecked(checkPosition, false);
                    LogUtils.e(TAG, "checkPosition is : " + checkPosition);
                }
            }
            selectedGift = null;
            toggleSendBtn(false);
        }
    }

    private void toggleSendBtn(boolean toggle) {
        tv_send.setEnabled(toggle);
        // Gold text when enabled, grey when disabled; the method needs a non-null context.
        tv_send.setTextColor(toggle ? context.getResources().getColor(R.color.gold) : context.getResources().getColor(R.color.color999999));
    }

    @OnClick({R.id.tv_recharge, R.id.tv_send})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:// 充值
                // Closes the panel before opening the recharge screen.
                dismiss();
                Navigetor.navigateToRecharge(getActivity());
                break;
            case R.id.tv_send:// 发送

                // Send is enabled only in onItemClick, which also sets selectedGift, and it is
                // disabled wherever selectedGift is cleared.
                presenter.sendGift(ownerUid, selectedGift.getId());
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The listener is notified before the dialog is actually shown.
        if (showDimissListener != null)
            showDimissListener.onShow();
        isShow = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (showDimissListener != null)
            showDimissListener.onDimiss();
        isShow = false;
        // Resets send so the button starts disabled the next time the panel opens.
        toggleSendBtn(false);
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (showDimissListener != null)
            showDimissListener.onDimiss();
        isShow = false;
        toggleSendBtn(false);
        super.onCancel(dialog);
    }

    @Override
    public void onStop() {
        isShow = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        isShow = false;
        super.onDestroy();
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShowDimissListener(ShowDimissListener showDimissListener) {
        this.showDimissListener = showDimissListener;
    }

    /**
     * Lets the host react when this panel opens or closes; both hooks are optional, and nothing is
     * called while no listener is set.
     */
    public interface ShowDimissListener {
        void onDimiss();

        void onShow();
    }
}
