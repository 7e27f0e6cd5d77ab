/*
 * Binds each UserInfo to a user grid row: nickname, a membership badge, online and live markers, a
 * joined age, height and constellation line, plan and abode text, and an avatar loaded through the
 * shared ImageLoader. The two static option sets are built once and picked per row by gender.
 * setCanViewOnLine must be called before rows are bound, because convert compares canViewCode on
 * every bind. A listener must be set before any row is tapped, because both tap targets call it
 * directly.
 */
package com.mt.qualanex.module.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SquareUsersAdapter extends QuickAdapter<UserInfo> {
    public static DisplayImageOptions manAvatarImageOptions;
    public static DisplayImageOptions womenAvatarImageOptions;

    static {
        // Male avatar options use one default drawable for an empty URI, for a failure and while
        // loading, with memory and disk caching, RGB_565 bitmaps at two bytes per pixel, and
        // EXACTLY scaling.
        manAvatarImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.my_defualt_100_man)
                .showImageOnFail(R.drawable.my_defualt_100_man).showImageOnLoading(R.drawable.my_defualt_100_man)
                .considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Same settings as the male set, with only the placeholder drawable changed.
        womenAvatarImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.my_default_100_woman)
                .showImageOnFail(R.drawable.my_default_100_woman).showImageOnLoading(R.drawable.my_default_100_woman)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
    /**
     * Set through setCanViewOnLine; only the exact string "1" lets the online marker show.
     */
    private        String                    canViewCode;
    private        OnSquareItemClickListener mOnSquareItemClickListener;


    public SquareUsersAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, UserInfo item) {
        helper.setText(R.id.tv_user_nickname, item.getBaseUserInfo().getName());
        ImageView iv_vip = (ImageView) helper.getView(R.id.iv_vip);
        // Values 0 to 3 map to a hidden badge or to one of three badge drawables; any other value
        // leaves the badge view as it is.
        int status = item.getStatus().getMember_fees_status();
        if (status == 0) {
            iv_vip.setVisibility(View.GONE);
        } else if (status == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_1);
        } else if (status == 2) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_2);
        } else if (status == 3) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_3);
        }
        // The online marker shows only when the viewer code is "1" and the user's online flag is
        // 1.
        helper.getView(R.id.tv_online).setVisibility(canViewCode.equals("1") && item.getStatus().getOnline() == 1 ? View.VISIBLE : View.GONE);//1在线
        // Any nonzero is_video value shows the live icon.
        helper.getView(R.id.iv_live).setVisibility(item.getStatus().getIs_video() == 0 ? View.GONE : View.VISIBLE);//开播
        // Joins the non-empty parts and adds the bullet separator only when text is already
        // present, e.g. age "25", empty height and constellation "Leo" give "25岁 • Leo"; three
        // empty parts give an empty string.
        StringBuilder age_height_xingzuo = new StringBuilder();
        if (!TextUtils.isEmpty(item.getBaseUserInfo().getUserAge())) {
            age_height_xingzuo.append(item.getBaseUserInfo().getUserAge() + "岁");
        }
        if (!TextUtils.isEmpty(item.getBaseUserInfo().getHigh())) {
            if (!TextUtils.isEmpty(age_height_xingzuo.toString())) {
                age_height_xingzuo.append(" • ");
            }
            age_height_xingzuo.append(item.getBaseUserInfo().getHigh() + "CM");
        }
        if (!TextUtils.isEmpty(item.getBaseUserInfo().getConstellation())) {
            if (!TextUtils.isEmpty(age_height_xingzuo.toString())) {
                age_height_xingzuo.append(" • ");
            }
            age_height_xingzuo.append(item.getBaseUserInfo().getConstellation());
        }
        helper.setText(R.id.tv_user_age_height_xingzuo, age_height_xingzuo.toString());
        helper.setText(R.id.tv_user_industry, item.getBaseUserInfo().getPlanMarryTime());
        //abode
        helper.setText(R.id.tv_abode, item.getBaseUserInfo().getAbode());

        String headerUrl = item.getBaseUserInfo().getAvatar().getImg().getUrl();
        final ImageView headerIv = (ImageView) helper.getView(R.id.iv_user_header);
        headerIv.setTag(headerUrl);
        // Gender 0 selects the male placeholders; every other value selects the female ones.
        DisplayImageOptions options = item.getBaseUserInfo().getGender() == 0 ? manAvatarImageOptions : womenAvatarImageOptions;
        // Half of the screen width, used for both requested dimensions.
        int screenWidth = SystemUtil.getScreenWidth(context) / 2;
        // Position captured at bind time; both tap handlers report this value.
        final int pos = helper.getPosition();
        // Suffix appended to the avatar URL; if getScreenWidth returns 1080 it becomes
        // "@540w_540h_1c_1e_2o".
        String size = "@" + screenWidth + "w_" + screenWidth + "h_1c_1e_2o";//图片裁剪
        ImageLoader.getInstance().displayImage(headerUrl + size, headerIv, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (headerIv.getTag() != null && headerIv.getTag().equals(imageUri)) {
                    headerIv.setImageBitmap(loadedImage);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_square_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareUsersAdapter.this.mOnSquareItemClickListener.onSquareItemClick(v, pos);
            }
        });
        helper.setOnClickListener(R.id.tv_go_in_house, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareUsersAdapter.this.mOnSquareItemClickListener.onSquareItemClick(v, pos);
            }
        });
    }

    /**
     * Rows bound after this call use the new code; rows already bound are not refreshed here.
     */
    public void setCanViewOnLine(String canViewCode) {
        this.canViewCode = canViewCode;
    }

    public void setOnSquareItemClickListener(OnSquareItemClickListener onSquareItemClickListener) {
        mOnSquareItemClickListener = onSquareItemClickListener;
    }

    /**
     * Callback for taps on the whole card or on the go-in button; the view shows which target was
     * tapped, and the position is the one captured at bind time.
     */
    public interface OnSquareItemClickListener {

        public void onSquareItemClick(View view, int position);
    }
}
