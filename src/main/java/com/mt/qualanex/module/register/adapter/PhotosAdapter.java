/*
 * Binds StatefulPhotoModel items to list cells through QuickAdapter's convert callback. Each cell
 * gets a caption that only the first cell shows, a watermark icon driven by the item's own flag,
 * and a thumbnail loaded by Universal Image Loader from an http URL, a named drawable or a local
 * file path. The caption's text, color and on/off switch come from setters and are read on every
 * bind. The upload callbacks only redraw the cells so that convert re-reads each item, and the two
 * upload checks scan the backing data for state codes.
 */
package com.mt.qualanex.module.register.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.Mapper;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends QuickAdapter<StatefulPhotoModel> {
    /**
     * Shared by every instance. It skips the memory cache but uses the disk cache, and RGB_565
     * with in-sample scaling keeps decoded thumbnails small.
     */
    public static DisplayImageOptions imageOptions=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();//构建完成;
    boolean needText=true;
    String mTipText="";
    boolean needWatermark=false;
    /**
     * Zero, the default, leaves the layout's own caption color untouched.
     */
    private int mTextColor;


    /**
     * Rebuilt from the current data on each preview call.
     */
    ArrayList<MYPhotoModel> photoModels;

    @Override
    public void addAll(List<StatefulPhotoModel> newData) {
        super.addAll(newData);
    }

    public PhotosAdapter(Context ctx, int layoutResId) {
        super(ctx, layoutResId);
    }

    public PhotosAdapter(Context context, int layoutResId, List<StatefulPhotoModel> data) {
        super(context, layoutResId, data);
    }
    public void setTextColor(int color){
        mTextColor=color;
    }
    public void setNeedText(boolean needText) {
        this.needText = needText;
    }
    public void setTipText(String tipText) {
        mTipText = tipText;
    }

    public void setNeedWatermark(boolean needWatermark) {
        this.needWatermark = needWatermark;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StatefulPhotoModel item) {
        if(needText){
            // Any exception while binding the caption, such as a layout without tv_disc, is
            // printed and swallowed, so the watermark and image below are still bound.
            try{
                TextView tv_disc= (TextView) helper.getView(R.id.tv_disc);
                    if(!TextUtils.isEmpty(mTipText)){
                        tv_disc.setText(mTipText);
                    }
                    if(mTextColor!=0){
                        tv_disc.setTextColor(mTextColor);
                    }
                    // Position 0 shows the caption and position 1 hides it but keeps its layout
                    // space. Every later cell drops it from layout entirely.
                    if(helper.getPosition()==0){
                        helper.getView(R.id.tv_disc).setVisibility(View.VISIBLE);
                    }else if(helper.getPosition()==1){
                        helper.getView(R.id.tv_disc).setVisibility(View.INVISIBLE);
                    }else{
                        helper.getView(R.id.tv_disc).setVisibility(View.GONE);
                    }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            // This branch is outside the try, so here tv_disc must exist in the layout.
            helper.getView(R.id.tv_disc).setVisibility(View.GONE);
        }
        ImageView iv_watermark= (ImageView) helper.getView(R.id.iv_watermark);
        // Layouts without a watermark view get null here, so the same adapter can serve them.
        if(iv_watermark!=null){
            if(item.isNeedWatermark()){
                iv_watermark.setVisibility(View.VISIBLE);
            }else{
                iv_watermark.setVisibility(View.GONE);
            }

        }

        ImageView iv= (ImageView) helper.getView(R.id.iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(item.getPhotoModel().getOriginalPath().startsWith("http")) {
            ImageLoader.getInstance().displayImage(item.getPhotoModel().getOriginalPath(),iv,imageOptions);
        }else if(item.getPhotoModel().getOriginalPath().startsWith("drawable")) {
            // The prefix is matched as "drawable" but stripped as "drawable:". For example,
            // "drawable:foo" yields the name "foo", which is then resolved to a resource id in the
            // com.qualanex package.
            String normalStr = item.getPhotoModel().getOriginalPath().substring("drawable:".length());
            int resId = SystemUtil.getCompentID("com.qualanex", "drawable", normalStr);
            // FIT_XY overrides the CENTER_CROP set above for drawables only, and this load passes
            // no options, so the loader's defaults apply rather than imageOptions.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage("drawable://" + resId, iv);
        }else{
            ImageLoader.getInstance().displayImage("file://"+item.getPhotoModel().getOriginalPath(), iv,imageOptions);
        }
    }

    /**
     * Converts every item to MYPhotoModel and passes the list, the clicked view's tag as the start
     * index, and type 1 to the preview screen. The tag must be an Integer, because a null tag
     * fails on unboxing.
     */
    private void preview(View v){
        Bundle bundle=new Bundle();
        photoModels=new ArrayList<>();
        for (int i    =    0; i < getCount(); i++) {
            MYPhotoModel myPhotoModel= Mapper.tranlateToMYPhotoModel(getData().get(i).getPhotoModel());
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", (int) (Integer)v.getTag());
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(context, MYPhotoPreviewActivity.class, bundle);
    }

    public interface OnUploadErrorClickListener{
        public void onUploadErrorClick(StatefulPhotoModel item);
    }

    private OnUploadErrorClickListener onUploadErrorClickListener;

    public void setOnUploadErrorClickListener(OnUploadErrorClickListener listener){
        this.onUploadErrorClickListener=listener;
    }
   /**
    * This and the two upload callbacks just trigger a full rebind, so cells reflect whatever state
    * the items now hold.
    */
   public void updateProgress(){
       notifyDataSetChanged();
   }

    public void onUploadSuccess() {
       notifyDataSetChanged();
    }

    public void onUploadError() {
        notifyDataSetChanged();
    }

    /**
     * True only when every item has upload state 1, and also true for an empty list.
     */
    public boolean isAllUploaded() {
        boolean all=true;
        for(StatefulPhotoModel photoModel:data){
            if(photoModel.getUploadState()!= 1){
                all=false;
                break;
            }
        }
        return all;
    }

    /**
     * Any item in state 0 or 3 makes this false; every other state code counts as finished, and an
     * empty list yields true.
     */
    public boolean isUploadFinish() {
        boolean finish=true;
        for(StatefulPhotoModel photoModel:data){
            if(photoModel.getUploadState()== 3||photoModel.getUploadState()== 0){
                finish=false;
                break;
            }
        }
        return finish;
    }
}
