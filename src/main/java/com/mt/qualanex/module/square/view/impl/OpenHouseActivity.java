/*
 * Lets the user pick one of the house styles fetched from the server and open a house with it. The
 * styles load once in onCreate, and selectedStyle holds the current pick, set by the first loaded
 * item or a grid tap. The open button starts a permission check whose answer comes back through
 * checkPermisionSuccess or checkPermisionError. On code 0 openHouse is sent with the style's image
 * id, then openHouseSuccess asks for the house info, and getHouseInfoSuccess stores the group id,
 * enters the chat and closes this screen.
 */
package com.mt.qualanex.module.square.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.square.api.HouseStyleApi;
import com.mt.qualanex.module.square.bean.HouseInfo;
import com.mt.qualanex.module.square.dialog.RechargeDialog;
import com.mt.qualanex.module.square.dialog.TipDialog;
import com.mt.qualanex.module.square.event.OpenCloseHouseEvent;
import com.mt.qualanex.module.square.prenster.OpenHousePresenter;
import com.mt.qualanex.module.square.response.HouseStyleListResponse;
import com.mt.qualanex.module.square.view.OpenHouseView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 开房: pick a style for the new house and open it. Opening goes through the house permission
 * check ("open_house"): 0 opens at once, 100000 first asks to confirm the server's message (the
 * check is then repeated with tip "0"), -10114 (not enough gold) offers to recharge. Once open,
 * the house is loaded and its chat is shown.
 */
public class OpenHouseActivity extends BaseMvpActivity<OpenHouseView, OpenHousePresenter> implements OpenHouseView,
        AdapterView.OnItemClickListener {

    /**
     * Sent as the power type of every permission request built in checkPermissionOpen, for the
     * first check and the confirmed repeat alike.
     */
    public static final String POWER_TYPE_OPEN_HOUSE = "open_house";

    /**
     * The grid runs in single-choice mode, so the checked cell always marks the style held in
     * selectedStyle.
     */
    @Bind(R.id.gv_styles)
    GridView gv_styles;
    @Bind(R.id.tv_open_house)
    View tv_open_house;

    /**
     * Adapter over the loaded styles; it is cleared and refilled on each successful load.
     */
    private QuickAdapter<Photo> styleAdapter;
    /**
     * The style the open button uses; null until styles load or the user taps one. Its image id is
     * what openHouse receives.
     */
    private Photo selectedStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_activity_open_house);
        // the preset styles, one grid cell each
        styleAdapter = new QuickAdapter<Photo>(this, R.layout.square_item_house_style) {
            @Override
            protected void convert(BaseAdapterHelper helper, Photo style) {
                // A style without an image shows as a blank cell, and the open button refuses it.
                if (style.getImg() != null) {
                    ImageLoader.getInstance().displayImage(style.getImg().getUrl(), (ImageView) helper.getView(R.id.iv_house_style));
                }
            }
        };
        gv_styles.setAdapter(styleAdapter);
        // Single choice lets setItemChecked in the load and click handlers move the highlight from
        // one cell to the next.
        gv_styles.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gv_styles.setOnItemClickListener(this);
        loadStyles();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("开房");
    }

    private void loadStyles() {
        // The waiting dialog started here is dismissed in onSuccess, or by showError on failure.
        showLoading();
        HouseStyleApi.getInstance().getHouseStyleList("0", new HouseStyleApi.OnHouseStyleListener() {
            @Override
            public void onError(Exception e) {
                // The callback can arrive while the screen is closing, so no UI is touched then.
                if (!isFinishing()) {
                    showError(getString(R.string.no_net_connect));
                }
            }

            @Override
            public void onSuccess(HouseStyleListResponse response) {
                if (isFinishing()) {
                    return;
                }
                dismissWaitingDialog();
                // A non-zero error code shows the server's own message; a null response shows the
                // generic server error instead.
                if (response == null || response.getErrCode() != 0) {
                    showError(response == null ? getString(R.string.server_error) : response.getErrMsg());
                    return;
                }
                // Clearing first keeps a reload from adding a second copy of the list.
                styleAdapter.clear();
                if (response.getHouseStyle() != null && response.getHouseStyle().getHouseStyleList() != null) {
                    styleAdapter.addAll(response.getHouseStyle().getHouseStyleList());
                }
                // The first style is chosen until the user picks another.
                if (styleAdapter.getCount() > 0) {
                    gv_styles.setItemChecked(0, true);
                    selectedStyle = styleAdapter.getItem(0);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gv_styles.setItemChecked(position, true);
        selectedStyle = styleAdapter.getItem(position);
    }

    @OnClick({R.id.tv_left, R.id.tv_open_house})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_open_house:
                // A style without an image has no id to send, so it is refused just like having no
                // selection.
                if (selectedStyle == null || selectedStyle.getImg() == null) {
                    ToastUtil.showToast(this, "请选择房间样式");
                    return;
                }
                // The first check goes out with tip "1", so the server may ask the user to confirm
                // before opening.
                checkOpenPermission("1");
                break;
        }
    }

    /**
     * tip "1" asks the server to answer 100000 with a message to confirm first; "0" after the user
     * has confirmed.
     */
    private void checkOpenPermission(String tip) {
        // Without a logged-in user there is no token, so no check is sent.
        if (MYApplication.getInstance().getLoginUser() == null) {
            ToastUtil.showToast(this, R.string.oper_after_login);
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setPowerType(POWER_TYPE_OPEN_HOUSE);
        request.setTip(tip);
        // The answer arrives in checkPermisionSuccess or checkPermisionError.
        presenter.checkPermission(request);
    }

    @Override
    public void checkPermisionSuccess(String powerType, String msg, int errCode) {
        dismissWaitingDialog();
        if (errCode == 0) {
            // Code 0 opens a house with the selected style's image id and "1" as the second
            // argument; success comes back in openHouseSuccess.
            presenter.openHouse(String.valueOf(selectedStyle.getImg().getId()), "1");
        } else if (errCode == 100000) {
            // Confirming repeats the check with tip "0", whose answer comes back through this
            // method again.
            TipDialog tipDialog = new TipDialog(msg, new TipDialog.TipDialogCallBack() {
                @Override
                public void conform() {
                    checkOpenPermission("0");
                }
            });
            tipDialog.show(getSupportFragmentManager(), "TipDialog");
        } else {
            // Any other code only shows the server's message.
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void checkPermisionError(String msg, int errCode) {
        dismissWaitingDialog();
        // The recharge dialog receives the server's message as its tip text.
        if (errCode == -10114) {
            RechargeDialog dialog = new RechargeDialog();
            Bundle bundle = new Bundle();
            bundle.putString(RechargeDialog.ARGS_MSG_TIP, msg);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "RechargeDialog");
        } else if (errCode <= -20000 && errCode > -30000) {
            Navigetor.navigateToRequiredPersonalInfoActivity(this, "");
        } else {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void openHouseSuccess(HouseInfo houseInfo) {
        // Records that the user now has a house and posts OpenCloseHouseEvent(true) for its
        // subscribers.
        writePreference("is_open_house", "1");
        EventBus.getDefault().post(new OpenCloseHouseEvent(true));
        // The full house (owner, members, group) is loaded before entering it.
        presenter.getHouseInfo(null, "1");
    }

    @Override
    public void getHouseInfoSuccess(HouseInfo houseInfo) {
        dismissWaitingDialog();
        // The chat needs the base info; without it the screen still closes, just without entering
        // the chat.
        if (houseInfo != null && houseInfo.getHouseBaseInfo() != null) {
            // The group id is saved under my_house_group_id for later reads.
            writePreference("my_house_group_id", houseInfo.getHouseBaseInfo().getGroup_id());
            Navigetor.navigateToHouseChat(this, houseInfo);
        }
        // The screen closes in both cases, so going back from the chat does not return to this
        // picker.
        finish();
    }

    @NonNull
    @Override
    public OpenHousePresenter createPresenter() {
        return new OpenHousePresenter();
    }

    @Override
    public void showLoading() {
        // The waiting dialog gets a half-transparent black backdrop (alpha 0x80).
        showWaitingDialog(Color.parseColor("#80000000"));
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }
}
