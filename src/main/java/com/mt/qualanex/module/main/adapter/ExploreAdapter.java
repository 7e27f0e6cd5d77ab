/*
 * Binds each ExplorePrefecture to a row of a QuickAdapter list. The title goes into tv_title, and
 * the cover URL, if any, is loaded into iv_cover through the shared ImageLoader. One static
 * DisplayImageOptions serves every row.
 */
package com.mt.qualanex.module.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.ExplorePrefecture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 专区列表：每个专区一张封面图，标题压在图上。
 */
public class ExploreAdapter extends QuickAdapter<ExplorePrefecture> {
    /**
     * prefecture_default_image is shown while loading, for an empty URI and on failure, so a
     * prefecture without a usable image still has a cover.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.prefecture_default_image)
            .showImageOnFail(R.drawable.prefecture_default_image)
            .showImageOnLoading(R.drawable.prefecture_default_image)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public ExploreAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ExplorePrefecture item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // A missing Img leaves the URL null; the loader treats that as an empty URI and shows the
        // placeholder.
        String url = item.getImg() != null ? item.getImg().getUrl() : null;
        ImageLoader.getInstance().displayImage(url, ivCover, imageOptions);
    }
}
