/*
 * Fills recent-visitor rows from UserInfo items using a single layout. convert sets these parts in
 * order: the vip-only banner, a membership badge chosen by member_fees_status, and an online
 * marker that only shows when the code set through setCanViewOnLine is "1". It then sets fixed
 * text colors, and last the avatar, name, age, residence, visit time, income and visit
 * description. The verification label is hidden on every row. buildAuth can fill that label with a
 * summary text and an icon when every check has passed.
 */
package com.mt.qualanex.module.msg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class RecentVisitAdapter extends QuickAdapter<UserInfo> {

    /**
     * Built with the same settings as HeartBeatAdapter.imageOptions, but as a separate shared
     * instance for this class.
     */
    public static DisplayImageOptions imageOptions;

    /**
     * Only the value "1" lets online markers show; null or any other string hides them on every
     * row.
     */
    private String canViewCode;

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

    private boolean onlyVipSeeShown;

    public RecentVisitAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void resetOnlyVipSeeShown() {
        onlyVipSeeShown = false;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, UserInfo item) {
        LinearLayout ll_only_vip_see = helper.getView(R.id.ll_only_vip_see);
        if (ll_only_vip_see != null) {
            // The banner shows only when if_lock is 0 and the row position is 1. Layouts without
            // the view skip this step through the null check above.
            if (item.getStatus().getIf_lock() == 0 && helper.getPosition() == 1) {
                ll_only_vip_see.setVisibility(View.VISIBLE);
            } else {
                ll_only_vip_see.setVisibility(View.GONE);
            }
        }
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // Statuses 0 to 3 are handled: 0 hides the badge, and 1, 2 and 3 each show their own
        // drawable.
        int member_fee_status = item.getStatus().getMember_fees_status();

        if (member_fee_status == 0) {
            iv_vip.setVisibility(View.GONE);
        } else if (member_fee_status == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_1);
        } else if (member_fee_status == 2) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_2);
        } else if (member_fee_status == 3) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_3);
        }


        TextView iv_online = helper.getView(R.id.iv_online);
        // Visibility is set in every branch, so a recycled row never keeps the previous visitor's
        // online state.
        if ("1".equals(canViewCode)) {
            if (item.getStatus().getOnline() == 0) {
                iv_online.setVisibility(View.GONE);
            } else {
                iv_online.setVisibility(View.VISIBLE);

            }
        } else {
            iv_online.setVisibility(View.GONE);
        }

        TextView tv_name = helper.getView(R.id.tv_name);
        // These colors are set on every bind, so each row shows them whatever a recycled view held
        // before.
        tv_name.setTextColor(Color.parseColor("#333333"));
        TextView tv_age = helper.getView(R.id.tv_age);
        tv_age.setTextColor(Color.parseColor("#333333"));
        TextView tv_abode = helper.getView(R.id.tv_abode);
        tv_abode.setTextColor(Color.parseColor("#666666"));
        TextView tv_annual_income = helper.getView(R.id.tv_annual_income);
        tv_annual_income.setTextColor(Color.parseColor("#666666"));

        TextView tv_auth = helper.getView(R.id.tv_auth);
        // The verification label is hidden for every visitor row.
        tv_auth.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(item.getBaseUserInfo().getAvatar().getImg().getUrl(), (ImageView) helper.getView(R.id.iv_avatar), imageOptions);
        helper.setText(R.id.tv_name, item.getBaseUserInfo().getName());
        helper.setText(R.id.tv_age, item.getBaseUserInfo().getAge() + "岁");
        helper.setText(R.id.tv_abode, context.getResources().getString(R.string.abode, item.getBaseUserInfo().getAbode()));
        // createTime is read as seconds. Multiplying by 1000L gives a long count of milliseconds,
        // for example 1500000000 becomes 1500000000000, which is what Date expects.
        helper.setText(R.id.tv_time, DateUtils.getTimestampString(new Date(item.getBaseUserInfo().getCreateTime() * 1000L)));
        helper.setText(R.id.tv_annual_income, item.getBaseUserInfo().getAnnualIncome());
        // Shows the visit description where HeartBeatAdapter shows the like description.
        helper.setText(R.id.tv_disc, item.getBaseUserInfo().getVisitDesc());
    }

    /**
     * Checks identity, education, house and car verification in that order and appends each passed
     * label followed by a hyphen. If all four passed, the default text is kept with an icon. If
     * none passed, the not-verified text is used. Otherwise the trailing hyphen is removed and the
     * labels follow the verified prefix, so identity and car give the prefix plus "个人身份-车".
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
            // Clears any icon the view still holds, so a partly verified user never shows the
            // full-verification mark.
            tv_auth.setCompoundDrawables(null, null, null, null);
            if (auth.length() == 0) {
                authStr = "未通过认证";
            } else {
                auth = auth.deleteCharAt(auth.length() - 1);
                authStr = "已认证" + auth.toString();
            }
        } else {
            // 获取资源图片
            Drawable leftDrawable = context.getResources().getDrawable(R.drawable.my_certification);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            //设置图片位于文字的左侧
            tv_auth.setCompoundDrawables(leftDrawable, null, null, null);
        }

        tv_auth.setText(authStr);
    }

    public void setCanViewOnLine(String canViewOnLine) {
        this.canViewCode = canViewOnLine;
    }
}
