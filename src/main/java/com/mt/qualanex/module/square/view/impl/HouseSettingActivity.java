/*
 * Shows and edits one house's settings. The HouseBaseInfo passed in the launching intent supplies
 * the remaining time and the background image URL. The buttons drive recharge, style change and
 * delete through HouseSettingPresenter, whose results come back through the view methods here.
 * Recharge takes two steps: checkHousePermission asks for a "renewal_house" permission, and only
 * success code 0 leads to rechargeHouse. While alive, the activity is registered with EventBus, so
 * a HouseStyleEvent posted by the style screen swaps the background, and deletion posts
 * OpenCloseHouseEvent before closing.
 */
package com.mt.qualanex.module.square.view.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.square.bean.HouseBaseInfo;
import com.mt.qualanex.module.square.dialog.RechargeDialog;
import com.mt.qualanex.module.square.dialog.TipDialog;
import com.mt.qualanex.module.square.event.HouseStyleEvent;
import com.mt.qualanex.module.square.event.OpenCloseHouseEvent;
import com.mt.qualanex.module.square.prenster.HouseSettingPresenter;
import com.mt.qualanex.module.square.view.HouseSettingView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

public class HouseSettingActivity extends BaseMvpActivity<HouseSettingView, HouseSettingPresenter> implements HouseSettingView {

    @Bind(R.id.tv_left_time)
    TextView left_time;
    @Bind(R.id.tv_recharge)
    TextView tv_rechage;
    @Bind(R.id.tv_change)
    TextView tv_change;
    @Bind(R.id.tv_delete_house)
    TextView tv_delete_house;
    @Bind(R.id.iv_select_house_bg)
    ImageView houseBgIv;

    /**
     * Intent extra key for a serializable HouseBaseInfo; initView reads it unconditionally, so the
     * caller must supply it.
     */
    public static final String HOUSE_BASE_INFO = "house_base_info";

    private HouseBaseInfo houseBaseInfo;

    /**
     * Remaining time in the minutes that getLeftTime formats; it is seeded from getTime_left() /
     * 60 and raised by 1440 on each successful recharge.
     */
    private int remainTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_house_setting);
        initView();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("设置房间");
        tvRight.setVisibility(View.GONE);
    }

    private void initView(){
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
        // HouseStyleEvent posts.
        EventBus.getDefault().register(this);
        houseBaseInfo = (HouseBaseInfo) this.getIntent().getSerializableExtra(HOUSE_BASE_INFO);
        // Integer division: a time_left of 5400 gives 90, shown as "1h 30m", and any remainder
        // below 60 is dropped.
        remainTime = houseBaseInfo.getTime_left()/60;
        left_time.setText(getLeftTime(remainTime));
        String url =houseBaseInfo.getStyle().getImg().getUrl();
        refreshHouseBg(url,houseBgIv);
    }

    @NonNull
    @Override
    public HouseSettingPresenter createPresenter() {
        return new HouseSettingPresenter();
    }

    @Override
    public void deleteHouseSuccess() {
        dismissWaitingDialog();
        writePreference("is_open_house", "0");//标记没有房间
        // Listeners receive false, matching the "0" just stored, and the event goes out before the
        // screen closes.
        EventBus.getDefault().post(new OpenCloseHouseEvent(false));
        finish();
    }

    @Override
    public void rechargeHouseSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this,"续费成功！");
        remainTime += 1440;//续费1天
        // With 30 left, one recharge gives 1470, which getLeftTime shows as "24h 30m".
        left_time.setText(getLeftTime(remainTime));
    }

    @Override
    public void checkPermisionSuccess(String action, String msg, int code) {
        dismissWaitingDialog();
        // On code 0 the recharge request goes out at once, using the house id from the intent.
        if (code == 0) {
            presenter.rechargeHouse(houseBaseInfo.getHouse_id());
        } else if (code == 100004) {
            TipDialog rechargeTipDialog = new TipDialog(msg, new TipDialog.TipDialogCallBack() {
                @Override
                public void conform() {
                    checkHousePermission("0");
                }
            });
            rechargeTipDialog.show(this.getSupportFragmentManager(), "TipDialog");
        }
    }

    @Override
    public void checkPermisionError(String errMsg, int code) {
        dismissWaitingDialog();
        // -10114 opens RechargeDialog, passing errMsg under the "msg_tip" argument key.
        if (code == -10114) {
            RechargeDialog dialog = new RechargeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("msg_tip", errMsg);
            dialog.setArguments(bundle);
            dialog.show(this.getSupportFragmentManager(), "RechargeDialog");
        } else if (code <= -20000 && code > -30000) {
            Navigetor.navigateToRequiredPersonalInfoActivity(this,"");
        }
    }

    /**
     * Builds the request from the logged-in user's token; boolValue becomes the tip field, "1" on
     * the first attempt and "0" after the user confirms the tip dialog.
     */
    private void checkHousePermission(String boolValue){
        PermissionRequest request = new PermissionRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setPowerType("renewal_house");
        request.setTip(boolValue);
        presenter.checkPermission(request);
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this,msg);
    }

    @OnClick({R.id.tv_recharge,R.id.tv_change ,R.id.tv_delete_house,R.id.iv_select_house_bg ,R.id.tv_left})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_recharge:
                checkHousePermission("1");

                break;
            case R.id.tv_change:
                // The style screen reports back through a HouseStyleEvent rather than an activity
                // result.
                Navigetor.navigateToHouseStyle(this);
                break;
            case R.id.tv_delete_house:
                // Deletion needs the user's confirmation; success arrives in deleteHouseSuccess.
                TipDialog deleteTipDialog = new TipDialog("您确定要删除房间么?", new TipDialog.TipDialogCallBack() {
                    @Override
                    public void conform() {
                        presenter.deleteHouse();
                    }
                });
                deleteTipDialog.show(this.getSupportFragmentManager(), "TipDialog");
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * Pads only values under ten: 5 gives "0h 05m" and 45 gives "0h 45m". From 60 up the minutes
     * past the hour are unpadded, so 125 gives "2h 5m".
     */
    private String getLeftTime(int leftTime) {
        if (leftTime < 10) {
            return "0h 0" + leftTime + "m";
        } else if (leftTime < 60) {
            return "0h " + leftTime + "m";
        } else {
            return leftTime / 60 + "h " + leftTime % 60 + "m";
        }
    }

    /**
     * Loads url with EXIF orientation applied, memory caching, RGB_565 (two bytes per pixel
     * instead of four) and exact scaling to the view. The listener also sets the decoded bitmap on
     * houseBgIv once loading completes.
     */
    private void refreshHouseBg(String url,final ImageView houseBgIv){
        DisplayImageOptions bg = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage(url, houseBgIv, bg,new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                houseBgIv.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted HouseStyleEvent, such as the one
     * HouseStyleActivity posts after a commit, so the view can be updated directly.
     */
    public void onEventMainThread(HouseStyleEvent event){
        refreshHouseBg(event.getPhoto().getImg().getUrl(),houseBgIv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed activity and drops the bus's reference
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
