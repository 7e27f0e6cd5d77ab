/*
 * Shows at most six photos in a grid, loading each image through Universal Image Loader with
 * shared display options. A photo with no image gets the add-photo drawable instead. When there
 * are more photos than the six shown, the last visible cell reveals a cover view and every other
 * cell hides it.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.Photo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class PhotosAdapter extends QuickAdapter<Photo> {
    private int type;
    public final static int TYPE_MINE = 0;
    public final static int TYPE_TA = 1;

    public PhotosAdapter(Context context, int layoutResId, int type) {
        super(context, layoutResId);
        this.type = type;
    }

    @Override
    public int getCount() {
        // Caps the rows at 6; photos beyond that are only signalled by the cover on the last cell.
        return Math.min(6, data.size());
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Photo item) {

        if(item.getImg() == null){

            helper.setImageResource(R.id.iv, R.drawable.my_add_photo);

        } else {

            String url = item.getImg().getUrl() + "@200w_200h";
            ImageLoader.getInstance().displayImage(url, (ImageView) helper.getView(R.id.iv), imageOptions);
        }

        if(type == TYPE_TA){
        }

        // Example: 9 photos give getCount 6, so position 5 shows the cover, while 4 photos show it
        // nowhere. Setting GONE in the other branches matters because row views are reused.
        if (data.size() > getCount()) {
            if (helper.getPosition() == getCount() - 1) {
                helper.getView(R.id.tv_cover).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_cover).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_cover).setVisibility(View.GONE);
        }
    }

    /**
     * Shared by all instances: images are cached in memory and on disk, decoded as RGB_565 and
     * scaled exactly to the view.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)     //设置图片下载期间显示的图片
            .showImageOnFail(R.drawable.ic_picture_loadfailed)    //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)  //装载图片的类型
            .build();
}
