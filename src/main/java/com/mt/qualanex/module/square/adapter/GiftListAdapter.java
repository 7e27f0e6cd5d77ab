/*
 * Binds each Gift in a QuickAdapter list to one row. Its image URL is loaded into the iv_gift view
 * through the shared Universal Image Loader instance, and its name and amount are written into two
 * text views. All per-row work happens in convert, which the QuickAdapter base calls with a helper
 * that gives access to that row's views.
 */
package com.mt.qualanex.module.square.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.square.bean.Gift;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class GiftListAdapter extends QuickAdapter<Gift> {


    public GiftListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public GiftListAdapter(Context context, int layoutResId, List<Gift> data) {
        super(context, layoutResId, data);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, Gift item) {
        final ImageView giftIv = helper.getView(R.id.iv_gift);
        String url = item.getGiftImg().getImg().getUrl();
        // The options are rebuilt for every bound row. RGB_565 stores two bytes per pixel instead
        // of four, and EXACTLY lets the loader decode the image down to the view's size.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        ImageLoader.getInstance().displayImage(url, giftIv, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                giftIv.setImageBitmap(loadedImage);
            }
        });
        // setText returns the helper, so the calls chain. The amount is joined to a fixed suffix,
        // so an amount of 50 shows as "50金币".
        helper.setText(R.id.tv_gift_name, item.getName())
                .setText(R.id.tv_gift_gold, item.getAmount() + "金币");
    }

}
