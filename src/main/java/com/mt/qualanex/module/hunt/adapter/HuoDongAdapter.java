/*
 * Fills each row of the activities list from a HuoDong item. The banner picture loads
 * asynchronously through the shared image options, and the title, creation time and description
 * are set as text. The adapter is built without a list, so the rows come from whatever
 * QuickAdapter is given later.
 */
package com.mt.qualanex.module.hunt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.hunt.bean.HuoDong;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Activities list: banner picture, title, date and a two-line description.
 */
public class HuoDongAdapter extends QuickAdapter<HuoDong> {
    /**
     * One shared option set for every row and every instance. A placeholder shows while the
     * picture loads and another when it fails, and results are cached in memory and on disk.
     * RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory at the cost of
     * alpha. EXACTLY scales to the view size, and the EXIF orientation is applied.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public HuoDongAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HuoDong item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // A recycled row's ImageView receives the new url, so the picture shown follows the
        // current item.
        ImageLoader.getInstance().displayImage(item.getPic(), ivPic, imageOptions);
        helper.setText(R.id.tv_title, item.getTitle());
        // The time text is shown exactly as it arrives, with no date formatting.
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_desc, item.getDesc());
    }
}
