/*
 * Binds each VipIntroduce entry to a row with a title, a subtitle and an icon loaded through
 * ImageLoader with its default display options.
 */
package com.mt.qualanex.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.bean.VipIntroduce;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VipIntroduceAdapter extends QuickAdapter<VipIntroduce> {

    public VipIntroduceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, VipIntroduce item) {
        // A null or empty subtitle is written as an empty string, so the subtitle view is set on
        // every bind.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            helper.setText(R.id.tv_sub_title, item.getSubTitle());
        } else {
            helper.setText(R.id.tv_sub_title, "");
        }
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        // The icon string is passed straight to ImageLoader as the image URI.
        ImageLoader.getInstance().displayImage(item.getIcon(), iv_icon);
    }
}
