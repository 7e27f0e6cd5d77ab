/*
 * Binds photos picked for upload, each wrapped with an upload state and an editable description,
 * to rows that hold a preview image and a description field. Each EditText keeps its current
 * TextWatcher in its tag, so when a row view is reused the previous item's watcher is removed
 * before a new one writes edits into the current item. Tapping an image opens
 * MYPhotoPreviewActivity with every photo converted to MYPhotoModel and the tapped position, which
 * is read from the image's tag. isAllUploaded and isUploadFinish check the upload states of all
 * items.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.Mapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoAdapter extends QuickAdapter<StatefulPhotoModel> implements View.OnClickListener {

    private boolean isSelected = false;
    ArrayList<MYPhotoModel> photoModels;

    public UploadPhotoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public UploadPhotoAdapter(Context context, int layoutResId, List<StatefulPhotoModel> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final StatefulPhotoModel item) {
        final EditText et = (EditText) helper.getView(R.id.et_desc);
        final ImageView iv = (ImageView) helper.getView(R.id.iv);
        // Stores the row position for onClick, which casts the tag back to int.
        iv.setTag(helper.getPosition());

        if (TextUtils.isEmpty(item.getPhotoModel().getOriginalPath())) {
            helper.setImageResource(R.id.iv, R.drawable.ic_launcher);
            et.setVisibility(View.GONE);
        } else {
            et.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + item.getPhotoModel().getOriginalPath(), iv, imageOptions);
        }

        iv.setOnClickListener(this);

        // Without this removal a reused EditText would keep the old item's watcher, and the
        // setText below would overwrite that old item's description.
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("TEXT", "position" + helper.getPosition() + " --" + s.toString() + "item" + item.getDesc());
                // Descriptions are stored trimmed, so leading and trailing spaces typed by the
                // user are not kept in the item.
                item.setDesc(s.toString().trim());
            }
        };
        et.addTextChangedListener(watcher);
        et.setTag(watcher);

        // Runs after the watcher is attached, so binding itself triggers afterTextChanged and
        // stores a trimmed copy of the existing description.
        et.setText(item.getDesc());
    }

    public void onUploadError(){
        notifyDataSetChanged();
    }

    public boolean isAllUploaded(){
        // Returns true only if every item has upload state 1; an empty list also returns true.
        for(StatefulPhotoModel statefulPhotoModel : data){

            if(statefulPhotoModel.getUploadState() != 1) {
                return false;
            }
        }
        return true;
    }

    public boolean isUploadFinish(){

        for (StatefulPhotoModel statefulPhotoModel : data) {
            // Returns false while any item is in state 0 or 3; every other state counts as
            // finished, and an empty list returns true.
            if (statefulPhotoModel.getUploadState() == 3|| statefulPhotoModel.getUploadState() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv:
                Bundle bundle = new Bundle();
                photoModels = new ArrayList<>();
                // Collects all getCount rows, not only the tapped one, and passes "type" as the
                // fixed value 1.
                for (int i = 0; i < getCount(); i++) {
                    MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(getData().get(i).getPhotoModel());
                    photoModels.add(myPhotoModel);
                }
                bundle.putSerializable("photos", photoModels);
                bundle.putSerializable("position", (int)v.getTag());
                bundle.putInt("type", 1);
                CommonUtils.launchActivity(context, MYPhotoPreviewActivity.class, bundle);
                break;
        }
    }

    /**
     * Images are cached in memory but not on disk, decoded as RGB_565 and scaled exactly to the
     * view.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions
            .Builder()
            .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageOnLoading(R.drawable.ic_picture_loading)     //设置图片下载期间显示的图片
            .showImageOnFail(R.drawable.ic_picture_loadfailed)    //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)  //装载图片的类型
            .build();

}
