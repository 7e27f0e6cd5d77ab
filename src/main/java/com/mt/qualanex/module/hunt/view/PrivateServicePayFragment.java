/*
 * Lets the user pick a private service package and pay for it. init sets up the list adapter and
 * asks the presenter for data. loadDataSuccess fills the list and enables the pay button. A list
 * tap records the selected position, and handlePay opens a payment dialog for that package, with
 * this fragment as its charge listener. A successful payment moves on to the success screen.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.common.dialog.PricePaymentDialog;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.hunt.adapter.PrivateServicePriceAdapter;
import com.mt.qualanex.module.hunt.presenter.PrivateServicePayPresenter;
import com.mt.qualanex.module.mine.bean.Package;
import com.mt.qualanex.module.mine.bean.VipService;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.Navigetor;

public class PrivateServicePayFragment extends BasePermissionFragment<PrivateServicePayView, PrivateServicePayPresenter> implements PrivateServicePayView, PricePaymentDialog.OnGetChargeListener, AdapterView.OnItemClickListener {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_start_pay)
    TextView tv_start_pay;
    PrivateServicePriceAdapter adapter;
    /**
     * Recreated on each pay click, so the field only holds the most recently shown dialog.
     */
    PricePaymentDialog pricePaymentDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.hunt_fragment_private_service_pay;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // The pay button stays disabled until loadDataSuccess, so handlePay cannot run while the
        // adapter is still empty.
        tv_start_pay.setEnabled(false);
        adapter = new PrivateServicePriceAdapter(getActivity(),R.layout.item_private_service_pay);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        loadData();
    }

    @Override
    public PrivateServicePayPresenter createPresenter() {
        return new PrivateServicePayPresenter();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The dialog opened here is closed in loadDataSuccess; the pullToRefresh flag is ignored.
        showWaitingDialog();
    }

    @Override
    public void checkPermisionSuccess(String operationType) {

    }

    /*暂不弹出权限*/
    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        return null;
    }

    @Override
    public void loadData() {
        presenter.loadData();
    }

    @Override
    public void loadDataSuccess(VipService vipService) {
        // Packages are appended, so a second successful load would add them after the ones already
        // in the list.
        adapter.addAll(vipService.getPackageList());
        dismissWaitingDialog();
        tv_start_pay.setEnabled(true);
    }

    @OnClick({R.id.tv_start_pay, R.id.tv_agreement})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_pay:
                handlePay();
                break;
            case R.id.tv_agreement:
                Navigetor.navigateToAgreement(getActivity(), "http://m.matchmaking.example/Gq/argument");
                break;
        }

    }

    @Override
    public void handlePay() {
        EventUtil.OneToOneService.payOne2OneService(getActivity());
        // The package is taken from the position last stored by onItemClick.
        Package pkg = adapter.getItem(adapter.getSelectPosition());
        pricePaymentDialog = new PricePaymentDialog();
        pricePaymentDialog.setOnGetChargeListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("pkg_id", pkg.getId());
        bundle.putString("price", pkg.getPrice());
        bundle.putString("agrs_errcode", "30000");
        pricePaymentDialog.setArguments(bundle);
        pricePaymentDialog.show(getChildFragmentManager(), "PaymentDialog");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is kept in the adapter, and handlePay reads it from there.
        adapter.setSelectPosition(position);
    }

    @Override
    public boolean hasCustomCallback() {
        // This flag and the success handler below are callbacks of the charge listener registered
        // on the dialog in handlePay.
        return true;
    }

    @Override
    public void handleCustomEventWhenPaySuccess() {
        Navigetor.navigateToPrivateServicePaySuccess(getActivity());
    }

}
