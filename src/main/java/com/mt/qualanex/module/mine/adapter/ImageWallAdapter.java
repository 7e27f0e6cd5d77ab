/*
 * Grid adapter for a user's image wall that loads each item's image URL into its cell with cached,
 * EXIF-aware display options. The constructor keeps the given type and user info and creates an
 * empty photo list and sparse array. getMYPhotoModelList hands out that list as it stands.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.bean.ImageWall;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageWallAdapter extends QuickAdapter<ImageWall> {
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    private SparseArray<String> map;
    private LayoutInflater inflater;
    private int mType;
    private UserInfo mUserInfo;
    private ArrayList<MYPhotoModel> photoList;

    /**
     * Stores type and user info as passed; the photo list and sparse array start empty.
     */
    public ImageWallAdapter(Context context, int layoutResId,int type,UserInfo userInfo) {
        super(context, layoutResId);
        inflater = LayoutInflater.from(context);
        photoList = new ArrayList<>();
        map = new SparseArray<>();
        mType = type;
        mUserInfo = userInfo;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ImageWall item) {
        int i = helper.getPosition();
        TextView tvCover = helper.getView(R.id.tv_cover);
        // Hidden on every bind, so a recycled cell never shows the cover label.
        tvCover.setVisibility(View.GONE);
        ImageView iv_wall = helper.getView(R.id.iv);
        // Reads the item at this row's position, which is the same object convert received.
        String url = getItem(i).getImg().getUrl();
        ImageLoader.getInstance().displayImage(url, iv_wall,imageOptions);
    }

    /**
     * Returns the adapter's own list instance rather than a copy, so a caller's changes affect it
     * directly.
     */
    public ArrayList<MYPhotoModel> getMYPhotoModelList() {
        return photoList;
    }
}
