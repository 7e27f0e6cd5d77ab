/*
 * Fills list rows from UserInfo items for both heart-beat layouts, choosing the fill routine by
 * the layout id passed to the constructor. convert first sets the parts both layouts share: an
 * optional vip-only banner, and an online marker that only shows when the code set through
 * setCanViewOnLine is "1". Then convertHeartBeat or convertHeartBeated fills in the avatar, name,
 * age, residence, time, income and a verification summary built by buildAuth. Only
 * msg_item_heart_beat rows get a like button, which passes the item to the listener set with
 * setOnLikeClickListener.
 */
package com.mt.qualanex.module.msg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.hx.utils.DateUtils;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Date;

public class HeartBeatAdapter extends QuickAdapter<UserInfo> {

    /**
     * One options object is shared by every instance. It sets loading and failure placeholders,
     * memory and disk caching, EXIF orientation, RGB_565 bitmaps (2 bytes per pixel instead of 4)
     * and exact scaling to the target view.
     */
    public static DisplayImageOptions imageOptions;

    static {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_picture_loading)
                .showImageOnFail(R.drawable.ic_picture_loadfailed)    //除错重新载入的图片
                .cacheInMemory(true)// 使用内存空间缓存图片
                .cacheOnDisk(true)// 使用硬盘空间缓存图片
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    private OnLikeClickListener onLikeClickListener;
    /**
     * Only the value "1" lets online markers show; null or any other string hides them on every
     * row.
     */
    private String canViewCode;
    private boolean onlyVipSeeShown;

    public HeartBeatAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    /**
     * Rows already on screen keep their old marker state until they are bound again.
     */
    public void setCanViewOnLine(String canViewOnLine) {
        this.canViewCode = canViewOnLine;
    }

    public void resetOnlyVipSeeShown() {
        onlyVipSeeShown = false;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final UserInfo item) {
        // Only some row layouts contain the banner, so a null lookup means this layout has none
        // and the step is skipped.
        LinearLayout ll_only_vip_see = helper.getView(R.id.ll_only_vip_see);
        if (ll_only_vip_see != null) {
            // The banner shows only when the item's if_lock is 0 and the row position is 1;
            // position 0, or if_lock 1, hides it. Both branches set the visibility, so a recycled
            // row never keeps the previous item's state.
            if (item.getStatus().getIf_lock() == 0 && helper.getPosition() == 1) {
                ll_only_vip_see.setVisibility(View.VISIBLE);
            } else {
                ll_only_vip_see.setVisibility(View.GONE);
            }
        }
        View vOnline = helper.getView(R.id.iv_online);
        if ("1".equals(canViewCode)) {
            if (item.getStatus().getOnline() == 0) {
                vOnline.setVisibility(View.GONE);
            } else {
                vOnline.setVisibility(View.VISIBLE);
            }
        } else {
            vOnline.setVisibility(View.GONE);
        }
        // The layout id fixed at construction picks the routine; any other layout gets only the
        // shared fields set above.
        switch (layoutResId) {
            case R.layout.msg_item_heart_beat:
                convertHeartBeat(helper, item);
                break;
            case R.layout.msg_item_heart_beated:
                convertHeartBeated(helper, item);
                break;
        }
        Log.e("Adapter", "conver_end");
    }

    private void convertHeartBeated(BaseAdapterHelper helper, UserInfo item) {
        ImageLoader.getInstance().displayImage(item.getBaseUserInfo().getAvatar().getImg().getUrl(), (ImageView) helper.getView(R.id.iv_avatar), imageOptions);
        helper.setText(R.id.tv_name, item.getBaseUserInfo().getName());
        helper.setText(R.id.tv_age, item.getBaseUserInfo().getAge() + "岁");
        // Unlike convertHeartBeat, this passes the full abode string into the formatted resource
        // without splitting it.
        helper.setText(R.id.tv_abode, context.getResources().getString(R.string.abode, item.getBaseUserInfo().getAbode()));
        // createTime is read as seconds. The L suffix makes the product a long, so for example
        // 1500000000 becomes 1500000000000 milliseconds for Date without int overflow.
        helper.setText(R.id.tv_time, DateUtils.getTimestampString(new Date(item.getBaseUserInfo().getCreateTime() * 1000L)));
        helper.setText(R.id.tv_annual_income, item.getBaseUserInfo().getAnnualIncome());
        helper.setText(R.id.tv_disc, item.getBaseUserInfo().getLikeDesc());
        buildAuth(helper, item);
    }

    /**
     * Shows the part after the first hyphen when there is one. "A-B-C" splits to [A, B, C] and
     * shows B. "A-" splits to [A], because split drops trailing empty strings, and shows A. A
     * string with no hyphen is shown whole. abodeFull must not be null.
     */
    private void buildAbode(String abodeFull, TextView tv) {
        if (abodeFull.contains("-")) {
            String[] abodeArr = abodeFull.split("-");
            if (abodeArr.length > 1) {
                tv.setText(context.getResources().getString(R.string.abode, abodeArr[1]));
            } else {
                tv.setText(context.getResources().getString(R.string.abode, abodeArr[0]));
            }
        } else {
            tv.setText(context.getResources().getString(R.string.abode, abodeFull));
        }
    }

    private void convertHeartBeat(BaseAdapterHelper helper, final UserInfo item) {
        ImageLoader.getInstance().displayImage(item.getBaseUserInfo().getAvatar().getImg().getUrl(), (ImageView) helper.getView(R.id.iv_avatar), imageOptions);
        helper.setText(R.id.tv_name, item.getBaseUserInfo().getName());
        helper.setText(R.id.tv_age, item.getBaseUserInfo().getAge() + "岁");
        String abodeFull = item.getBaseUserInfo().getAbode();
        buildAbode(abodeFull, (TextView) helper.getView(R.id.tv_abode));
        // The listener field is read when the tap happens, so setOnLikeClickListener must have
        // been called before a user taps the like icon.
        helper.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClickListener.onLikeClick(item);
            }
        });
        helper.setText(R.id.tv_time, DateUtils.getTimestampString(new Date(item.getBaseUserInfo().getCreateTime() * 1000L)));
        buildAuth(helper, item);
        helper.setText(R.id.tv_annual_income, item.getBaseUserInfo().getAnnualIncome());
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    /**
     * Checks four verifications in fixed order, identity, education, house and car, and appends
     * each passed label followed by a hyphen. If all four passed, the default text stays. If none
     * passed, the not-verified text is used. Otherwise the passed labels are joined after the
     * verified prefix.
     */
    private void buildAuth(BaseAdapterHelper helper, UserInfo item) {
        StringBuilder auth = new StringBuilder();
        boolean isAllAuth = true;
        String authStr = "认证用户";
        if (item.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 1) {
            auth.append("个人身份").append("-");
        } else {
            isAllAuth = false;
        }

        if (item.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 1) {
            auth.append("学历").append("-");
        } else {
            isAllAuth = false;
        }

        if (item.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 1) {
            auth.append("房").append("-");
        } else {
            isAllAuth = false;
        }

        if (item.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 1) {
            auth.append("车").append("-");
        } else {
            isAllAuth = false;
        }

        TextView tv_auth = helper.getView(R.id.tv_auth);
        if (!isAllAuth) {
            if (auth.length() == 0) {
                authStr = "未通过认证";
            } else {
                // This drops the final hyphen, so "学历-车-" becomes "学历-车" before the prefix is
                // added.
                auth = auth.deleteCharAt(auth.length() - 1);
                authStr = "已认证" + auth.toString();
            }
        }

        tv_auth.setText(authStr);
    }

    /**
     * Implemented by the list's owner; it receives the row's item when its like icon is tapped.
     */
    public interface OnLikeClickListener {
        void onLikeClick(UserInfo item);
    }

}
