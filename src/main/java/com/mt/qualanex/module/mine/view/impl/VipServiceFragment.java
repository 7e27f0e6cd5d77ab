/*
 * Shows the VIP service screen: packages in a grid, introduction entries in a list, the gold
 * balance and an embedded remaining-time row. After the view is created, init registers for bus
 * events, starts the remaining-time load, sets up both adapters and requests service data with the
 * login token. loadDataSuccess then fills the adapters and the balance. A buy event opens a
 * payment dialog; a successful payment result or a gold recharge event reloads the service data,
 * and every activity result also reloads the remaining time after a delay.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dialog.PricePaymentDialog;
import com.mt.qualanex.common.event.NotAuthenticatedEvent;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.adapter.VipIntroduceAdapter;
import com.mt.qualanex.module.mine.adapter.PackageAdapter;
import com.mt.qualanex.module.mine.bean.VipService;
import com.mt.qualanex.module.mine.event.BuyEvent;
import com.mt.qualanex.module.mine.presenter.VipServicePresenter;
import com.mt.qualanex.module.mine.view.VipServiceView;
import com.mt.qualanex.module.square.event.RechargeGoldEvent;
import com.mt.qualanex.utils.Navigetor;

import de.greenrobot.event.EventBus;

public class VipServiceFragment extends BasePermissionFragment<VipServiceView, VipServicePresenter> implements VipServiceView, AdapterView.OnItemClickListener, PricePaymentDialog.OnGetChargeListener {


    /**
     * Both adapters are created in init and cleared and refilled on each successful load.
     */
    PackageAdapter packageAdapter;
    VipIntroduceAdapter introduceAdapter;

    @Bind(R.id.gv_vip)
    GridView gv_vip;
    @Bind(R.id.tv_left_gold)
    TextView tv_left_gold;
    @Bind(R.id.tv_vip_remain_time)
    VipRemainTimeLayout tv_vip_remain_time;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.lv_vip_introduce)
    ListView lv_vip_introduce;

    public static  final String EXTRA_TO_UID = "extra_to_uid";

    /**
     * Target user id for the payment dialog; it stays empty unless setUid supplies one, and while
     * it is empty the to_uid argument is left out.
     */
    private String mToUid = "";

    private PricePaymentDialog pricePaymentDialog;

    @Override
    public VipServicePresenter createPresenter() {
        return new VipServicePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_fragment_vip_service;
    }

    /**
     * Builds the dialog arguments from the event's package id and price plus this screen's
     * entrance name. This fragment is registered as the charge listener, and the dialog is shown
     * in the child fragment manager.
     */
    @Override
    public void handleBuyEvent(BuyEvent event) {
        pricePaymentDialog = new PricePaymentDialog();
        pricePaymentDialog.setOnGetChargeListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("pkg_id" , event.getPkgId());
        bundle.putString("price" , (event.getPrice()));
        bundle.putString("agrs_errcode", "10000");
        bundle.putSerializable("args_pay_entrance" , PAY_ENTRENCEN);
        if(!TextUtils.isEmpty(mToUid)){
            bundle.putString("to_uid" , mToUid);
        }
        pricePaymentDialog.setArguments(bundle);
        pricePaymentDialog.show(getChildFragmentManager(), "PaymentDialog");
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // This registration is paired with unregister in onDestroyView; without it,
        // RechargeGoldEvent would never reach onEventMainThread.
        EventBus.getDefault().register(this);
        tv_vip_remain_time.loadData();

        // The adapters must exist before loadData runs, because loadDataSuccess clears and refills
        // them.
        packageAdapter = new PackageAdapter(getActivity(),R.layout.mine_item_vip_package);
        gv_vip.setAdapter(packageAdapter);

        introduceAdapter = new VipIntroduceAdapter(getActivity(),R.layout.mine_item_vip_introduce);
        lv_vip_introduce.setAdapter(introduceAdapter);

        lv_vip_introduce.setOnItemClickListener(this);
        loadData();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        this.showLoading();
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        return null;
    }

    @Override
    public void loadData() {
        // With no logged-in user no request is sent; a NotAuthenticatedEvent is posted instead.
        if(MYApplication.getInstance().getLoginUser()==null){
            EventBus.getDefault().post(new NotAuthenticatedEvent());
            return;
        }
        presenter.loadData(MYApplication.getInstance().getLoginUser().getToken());
    }

    @Override
    public void loadDataSuccess(VipService vipService) {
        ll_content.setVisibility(View.VISIBLE);
        // Clearing before addAll replaces the earlier contents, so a reload does not duplicate
        // packages or introduction entries.
        packageAdapter.clear();
        packageAdapter.addAll(vipService.getPackageList());

        introduceAdapter.clear();
        introduceAdapter.addAll(vipService.getVipIntroduceList());
        dismissWaitingDialog();

        tv_left_gold.setText(vipService.getGoldAmount().getAmount());
        // The same balance string is also written to preferences under my_left_gold.
        writePreference("my_left_gold",vipService.getGoldAmount().getAmount());
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }


    @OnClick({R.id.iv_gold_consume_detail,R.id.rl_my_gift})
    public void onViewClick(View view) {
        // Any other view id falls through without action.
        switch (view.getId()) {
            case R.id.iv_gold_consume_detail:
                Navigetor.navigateToGoldConsumeDetail(getActivity());
                break;
            case R.id.rl_my_gift:
                Navigetor.navigateToReceivedGift(getActivity());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped introduction entry's URL in H5Activity with a fixed title.
        String url = introduceAdapter.getItem(position).getUrl();
        Intent intent = new Intent(getActivity(),H5Activity.class);
        intent.putExtra("extra_key_url" ,url);
        intent.putExtra("extra_key_title","会员服务介绍");
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the remaining VIP time after a short delay
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback runs 2000 ms later, possibly after the screen has closed, so it
                // reloads only while the activity exists and is not finishing and the row field is
                // still set.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if(tv_vip_remain_time != null){
                        tv_vip_remain_time.loadData();
                    }
                }
            }
        }, 2000);

        // Separately from the delayed reload, only request code 1 with "success" in pay_result
        // reloads the full service data, refreshing packages and the balance. Other codes or
        // results get just the remaining-time reload.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String result = data.getExtras().getString("pay_result");
                    if ("success".equals(result)) {
                        presenter.loadData(MYApplication.getInstance().getLoginUser().getToken());
                    }
                    break;
            }
        }
    }

    /**
     * Passed to the payment dialog as its entrance argument to identify this screen.
     */
    public static final String PAY_ENTRENCEN = "VipServiceFragment";

    public void setUid(String uid){
        this.mToUid = uid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread after a gold recharge, and it reloads the service
     * data so the balance shown is current.
     */
    public void onEventMainThread(RechargeGoldEvent event) {
        presenter.loadData(MYApplication.getInstance().getLoginUser().getToken());
    }
}
