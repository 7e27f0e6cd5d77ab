/*
 * Binds each Package to one list row through QuickAdapter's convert hook. The title, price and
 * description fill three text views, and the is_label code decides whether an image view is hidden
 * or shows one of two drawables.
 */
package com.mt.qualanex.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.module.mine.bean.Package;

import java.util.List;

public class VipPkgAdapter extends QuickAdapter<Package> {

    public VipPkgAdapter(Context context, int layoutResId, List<Package> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Package item) {
        helper.setText(R.id.tv_month, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_desc, item.getDesc());

        ImageView iv_default_price = helper.getView(R.id.iv_default_price);
        // Only the codes "0", "1" and "2" are handled. "0" hides the image, and the other two show
        // it with different drawables. Any other value leaves the view's visibility and image
        // unchanged.
        String is_label = item.getIs_label();
        if (is_label.equals("0")) {
            iv_default_price.setVisibility(View.GONE);
        } else if (is_label.equals("1")) {
            iv_default_price.setVisibility(View.VISIBLE);
            iv_default_price.setImageResource(R.drawable.vip_vedio_icon_zhekou);
        } else if (is_label.equals("2")) {
            iv_default_price.setVisibility(View.VISIBLE);
            iv_default_price.setImageResource(R.drawable.vip_vedio_icon_zhizun);
        }
    }
}
