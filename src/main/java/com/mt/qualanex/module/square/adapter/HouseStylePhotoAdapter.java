/*
 * Fills rows of house-style photos in which the first cell is an "add" tile and every later cell
 * shows a remote photo with its in-use label visible. Loading uses one shared static option set,
 * which shows a failure drawable when a download fails. Each image view is tagged with its URL, so
 * a finished download is drawn only on a view that is still bound to that URL.
 */
package com.mt.qualanex.module.square.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class HouseStylePhotoAdapter extends QuickAdapter<StatefulPhotoModel> {
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public HouseStylePhotoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public HouseStylePhotoAdapter(Context context, int layoutResId, List<StatefulPhotoModel> data) {
        super(context, layoutResId, data);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, StatefulPhotoModel item) {
        final TextView tv_using = helper.getView(R.id.iv_house_style_using);
        final ImageView styleIv = helper.getView(R.id.iv_house_style);
        final int position = helper.getPosition();
        // Position 0 never reads the item's photo, so the data list needs a placeholder entry at
        // index 0 for the add tile. Otherwise the first real photo would be hidden behind the
        // tile.
        if (position == 0) {
            styleIv.setImageResource(R.drawable.video_icon_house_style_add);
            tv_using.setVisibility(View.GONE);
        } else {
            tv_using.setVisibility(View.VISIBLE);
            String styleUrl = item.getPhoto().getImg().getUrl();
            // The tag is set before the load starts. With recycled views, a slow earlier download
            // would otherwise be drawn over the image for the newer URL; the completion check
            // compares against this tag.
            styleIv.setTag(styleUrl);
            ImageLoader.getInstance().displayImage(styleUrl, styleIv, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (styleIv.getTag() != null && ((String) styleIv.getTag()).equals(imageUri)) {
                        styleIv.setImageBitmap(loadedImage);
                    }
                }
            });
        }

    }
}
