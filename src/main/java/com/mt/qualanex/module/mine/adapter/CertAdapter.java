/*
 * Grid adapter for certificate photos that shows each photo's upload state. Each row loads a
 * remote or local image, opens a full preview when tapped and removes its item when the delete
 * icon is tapped. An integer upload state on each item selects between hidden, success, retryable
 * failure and progress views. The upload code updates those states and then calls the refresh
 * methods; isAllUploaded and isUploadFinish read the states back.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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

public class CertAdapter extends QuickAdapter<StatefulPhotoModel> {
    /**
     * Honors EXIF orientation so photos display upright, and caches in memory and on disk.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Called when a failed row's status text is tapped; it must be set before then, because that
     * click handler calls it without a null check.
     */
    private OnUploadErrorClickListener onUploadErrorClickListener;
    /**
     * Rebuilt from the whole list on each preview, then passed to the preview screen.
     */
    ArrayList<MYPhotoModel> photoModels;

    @Override
    public void addAll(List<StatefulPhotoModel> elem) {
        super.addAll(elem);
    }

    public CertAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final StatefulPhotoModel item) {
        ImageView iv = helper.getView(R.id.iv);
        // Stores the row position on the view so preview can open the viewer at the tapped photo.
        iv.setTag(helper.getPosition());
        if (item.getPhotoModel().getOriginalPath().startsWith("http")){
            ImageLoader.getInstance().displayImage(item.getPhotoModel().getOriginalPath(),iv,imageOptions);
        }else{
            ImageLoader.getInstance().displayImage("file://" + item.getPhotoModel().getOriginalPath(),iv,imageOptions);
        }
        helper.setOnClickListener(R.id.iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(v);
            }
        });
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
            }
        });

        // State codes are 0 not uploaded, 1 uploaded, 2 failed and 3 uploading; any other value
        // leaves the previous row's views as they were.
        switch (item.getUploadState()) {
            // not uploaded yet
            case 0:
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                helper.getView(R.id.tv_upload_state).setVisibility(View.GONE);
                break;
            // uploaded
            case 1:
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                helper.getView(R.id.tv_upload_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_upload_state, "上传成功");
                // Clears the click listener, because a recycled row may still hold the retry
                // listener from a failed item.
                helper.setOnClickListener(R.id.tv_upload_state, null);
                break;
            // upload failed
            case 2:
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                helper.getView(R.id.tv_upload_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_upload_state, "上传失败,点击重试");
                helper.setOnClickListener(R.id.tv_upload_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUploadErrorClickListener.onUploadErrorClick(item);
                    }
                });
                break;
            // uploading
            case 3:
                helper.getView(R.id.progress_bar).setVisibility(View.VISIBLE);
                // Only the uploading state shows the bar, set from the item's stored progress.
                helper.setProgress(R.id.progress_bar, item.getProgress());
                helper.getView(R.id.tv_upload_state).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Converts every item, not just the tapped one, so the viewer can page through all photos;
     * type 1 is passed as given.
     */
    private void preview(View v) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(getData().get(i).getPhotoModel());
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", (int) v.getTag());
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(context, MYPhotoPreviewActivity.class, bundle);
    }

    public void setOnUploadErrorClickListener(OnUploadErrorClickListener onUploadErrorClickListener) {
        this.onUploadErrorClickListener = onUploadErrorClickListener;
    }

    /**
     * The three refresh methods only redraw rows; callers must change item states and progress
     * beforehand.
     */
    public void updateProgress() {
        notifyDataSetChanged();
    }

    public void onUploadSuccess() {
        notifyDataSetChanged();
    }

    public void onUploadError() {
        notifyDataSetChanged();
    }

    /**
     * True only if every item is in state 1, and true for an empty list. Example: states [1, 2]
     * give false.
     */
    public boolean isAllUploaded() {
        boolean result = true;
        for (StatefulPhotoModel p : getData()) {
            if (p.getUploadState() != 1) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * True when no item is waiting (0) or uploading (3), so failed items count as finished and an
     * empty list gives true. Example: states [1, 2] give true.
     */
    public boolean isUploadFinish() {
        boolean result;
        for (StatefulPhotoModel p : getData()) {
            if (p.getUploadState() == 3 ||
                    p.getUploadState() == 0) {
                result = false;
                return result;
            }
        }
        return true;
    }

    public interface OnUploadErrorClickListener {
        void onUploadErrorClick(StatefulPhotoModel photo);
    }
}
