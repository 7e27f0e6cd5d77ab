/*
 * Shows one order's payment details. init reads the order id from the intent and asks the
 * presenter for it, which answers with loadOrderDataSuccess or showError. Pull-to-refresh, a tap
 * on the error view and the tip dialog's confirm button all reload the same order. A result with
 * status 1 updates the local member record, writes a preference and posts VipPayEvent; status 0
 * opens a dialog suggesting a refresh.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.module.mine.bean.OrderDetail;
import com.mt.qualanex.module.mine.bean.OrderDetailRequest;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.mine.presenter.OrderDetailPresenter;
import com.mt.qualanex.module.mine.view.OrderDetailView;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView{
    @Bind(R.id.tv_order_title)
    TextView tv_order_title;
    @Bind(R.id.ll_order_detail)
    LinearLayout ll_order_detail;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_vip_time)
    TextView tv_vip_time;
    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;
    @Bind(R.id.tv_pay_status)
    TextView tv_pay_status;
    @Bind(R.id.tv_pay_number)
    TextView tv_pay_number;
    @Bind(R.id.errorView)
    TextView errorView;
    @Bind(R.id.sv)
    PullToRefreshScrollView sv;
    private String orderId;

    public static final String EXTAR_KEY_ORDER_ID = "order_id";
    /**
     * Holds the latest tip dialog; its button listeners dismiss the dialog through this field.
     */
    MyTipDialog myTipDialog;

    @Override
    public void setTitle() {
        tvTitle.setText("交易详情");
        tvRight.setText("关闭");
        tvRight.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        init();
    }

    private void init(){
        orderId = getIntent().getStringExtra(EXTAR_KEY_ORDER_ID);
        // Details and the error view stay hidden until the first load answers.
        ll_order_detail.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadOrderData();

        // A pull resends the request for the same order id.
        sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadOrderData();
            }
        });
    }

    @OnClick({R.id.tv_right,R.id.errorView})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_right:
                finish();
                break;
            case R.id.errorView:
                loadOrderData();
                break;
        }
    }

    @Override
    public void loadOrderData() {
        OrderDetailRequest request = new OrderDetailRequest();
        // A logged-in user is required: the token is read from the current login user on every
        // request.
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setOrderId(orderId);
        presenter.loadOrderData(request);
    }

    @Override
    public void loadOrderDataSuccess(OrderDetail orderDetail) {
        ll_order_detail.setVisibility(View.VISIBLE);
        // The title is the fixed prefix followed by the pay status text, which is also shown on
        // its own below.
        tv_order_title.setText("订单支付"+orderDetail.getPayStatus());
        tv_price.setText("￥"+orderDetail.getPrice());
        tv_vip_time.setText(orderDetail.getVipTime());
        tv_pay_status.setText(orderDetail.getPayStatus());
        tv_pay_number.setText(orderDetail.getPayOrderNumber());
        tv_pay_time.setText(orderDetail.getPayTime());

        // Status 0 opens the refresh dialog. Status 1 calls updateOldMember(0), sets
        // view_online_status to "1" and posts VipPayEvent. Any other status only shows the
        // details.
        if(orderDetail.getStatus()==0){
            showTipDialog();
        }else if(orderDetail.getStatus()==1){
            LoginUserDao.getInstance().updateOldMember(0);
            writePreference("view_online_status","1");
            EventBus.getDefault().post(new VipPayEvent());
        }
        // Needed after every load, or the pull-to-refresh spinner keeps showing. This covers
        // success; showError() covers failure.
        sv.onRefreshComplete();
        dismissWaitingDialog();
    }

    private void showTipDialog(){
        // A new dialog is made on each call. Its confirm button dismisses it and reloads, so if
        // the reload still returns status 0, another dialog appears.
        myTipDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        params.setMsg("若您觉得订单状态有问题，可能是服务器有延迟，您可以下拉刷新重新获取订单详情！");
        params.setLeftBtnName("取消");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.dismiss();
            }
        });
        params.setRightBtnName("确定");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTipDialog.dismiss();
                loadOrderData();
            }
        });
        myTipDialog.setDialogParams(params);
        myTipDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    /**
     * Ends the refresh state and keeps any details shown from an earlier load.
     */
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        // Once visible, the error view is the retry target through onViewClick.
        errorView.setVisibility(View.VISIBLE);
        sv.onRefreshComplete();
        dismissWaitingDialog();
    }
}
