/*
 * Binds purchase packages to rows, setting title, price and description text and choosing a corner
 * label icon from the package's is_label code. The type given at construction, 0 by default, picks
 * between two icon variants and decides whether rows are clickable. Only type 0 rows post a
 * BuyEvent carrying the package's price and id on the default EventBus when the title-and-price
 * area is tapped.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.bean.Package;
import com.mt.qualanex.module.mine.event.BuyEvent;

import de.greenrobot.event.EventBus;

public class PackageAdapter extends QuickAdapter<Package>{

    /**
     * Fixed for each adapter: 0 selects the plain drawables and attaches the click listener, and
     * any other value selects the 2x drawables with no listener.
     */
    private int type;

    public PackageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        type = 0;
    }

    public PackageAdapter(Context context, int layoutResId, int type) {
        super(context, layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Package item) {

        //设置月写服务以及对应的价格和描述
        helper.setText(R.id.tv_month, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_desc, item.getDesc());

        ImageView iv_default_price = (ImageView) helper.getView(R.id.iv_default_price);

        //设置默认标签
        String is_label = item.getIs_label();
        // Label code "0" hides the icon, and "1" and "2" each show one of two icons. Any other
        // code leaves the visibility the reused row view already had.
        if(is_label.equals("0")){

            iv_default_price.setVisibility(View.GONE);

        } else if(is_label.equals("1")){

            iv_default_price.setVisibility(View.VISIBLE);

            //根据类型区分标签图标
            iv_default_price.setImageResource(type == 0
                    ? R.drawable.vip_vedio_icon_zhekou
                    : R.drawable.vip_vedio_icon_zhekou2x);

        } else if(is_label.equals("2")){

            iv_default_price.setVisibility(View.VISIBLE);
            //根据类型区分标签图标
            iv_default_price.setImageResource(type == 0
                    ? R.drawable.vip_vedio_icon_zhizun
                    : R.drawable.vip_vedio_icon_zhizun2x);
        }

        //只有 type 为 0 时才设置点击事件
        if(type == 0){

            helper.setOnClickListener(R.id.rl_title_and_price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EventBus.getDefault().post(new BuyEvent(item.getPrice(), item.getId()));
                }
            });

        }
    }


}
