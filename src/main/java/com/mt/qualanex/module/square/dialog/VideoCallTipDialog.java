/*
 * Shows a dialog with no title bar and a transparent background, holding a tip text, two buttons
 * and the owner's head image, which is loaded from a URL. The texts and the URL come from a
 * constructor or, after recreation, from the saved state. onViewCreated binds the views, fills
 * them in and starts the image load. onViewClick notifies the two-button callback, if one is set,
 * and then dismisses the dialog. The right button acts as confirm and the left button as cancel.
 */
package com.mt.qualanex.module.square.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 视频聊天提示对话框
 */
public class VideoCallTipDialog extends BaseDialogFragment {

    public static final String TIP = "tip";

    @Bind(R.id.tv_right_btn)
    TextView tv_right_btn;

    @Bind(R.id.tv_left_btn)
    TextView tv_left_btn;

    @Bind(R.id.tv_tip)
    TextView tv_tip;

    @Bind(R.id.iv_owner_head)
    ImageView iv_owner_head;

    /**
     * Only these four strings go into the saved state; the callback lives only in its field.
     */
    private String title;
    private String ownerHeaderUrl;
    private String okString;
    private String cancelString;

    /**
     * 确定、取消按钮回调
     */
    private TipDialogBtnCallBack tipDialogBtnCallBack;


    /**
     * This constructor sets no button texts and no callback, so the buttons keep the layout's
     * labels and only dismiss the dialog.
     */
    public VideoCallTipDialog(String title, String ownerHeaderUrl) {
        this.title = title;
        this.ownerHeaderUrl = ownerHeaderUrl;
    }

    public VideoCallTipDialog() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated.
        outState.putString("title", title);
        outState.putString("ownerHeaderUrl", ownerHeaderUrl);
        outState.putString("okString", okString);
        outState.putString("cancelString", cancelString);
    }


    //确定按钮-文字,取消按钮-文字
    public VideoCallTipDialog(String title, String ownerHeaderUrl, String okString, String cancelString) {
        this.title = title;
        this.ownerHeaderUrl = ownerHeaderUrl;
        this.okString = okString;
        this.cancelString = cancelString;
    }


    //确定按钮-文字,取消按钮-文字
    public VideoCallTipDialog(String title, String ownerHeaderUrl, String okString, String cancelString, TipDialogBtnCallBack tipDialogBtnCallBack) {
        this.title = title;
        this.ownerHeaderUrl = ownerHeaderUrl;
        this.okString = okString;
        this.cancelString = cancelString;
        this.tipDialogBtnCallBack = tipDialogBtnCallBack;
    }

    /**
     * The title bar is removed and the background made transparent before the view is inflated,
     * since window features must be requested before content is added.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //返回去掉Title的Dialog
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //背景设置透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the fragment puts the returned view into the dialog
        // itself.
        View contentView = inflater.inflate(R.layout.dialog_videocall_tip, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Saved values replace the constructor ones; after recreation through the default
        // constructor they are the only source.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            ownerHeaderUrl = savedInstanceState.getString("ownerHeaderUrl");
            okString = savedInstanceState.getString("okString");
            cancelString = savedInstanceState.getString("cancelString");
        }
        tv_tip.setText(title);

        // Null or empty texts leave the layout's button labels in place.
        if (!TextUtils.isEmpty(okString))
            tv_right_btn.setText(okString);

        if (!TextUtils.isEmpty(cancelString))
            tv_left_btn.setText(cancelString);
        //加载图片
        DisplayImageOptions imageOptions = new DisplayImageOptions
                .Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The options cache the decoded image in memory, follow its EXIF orientation, decode it
        // with RGB_565 at two bytes per pixel, and scale it down to the view's size; when loading
        // completes, the listener sets the bitmap on iv_owner_head.
        ImageLoader.getInstance().displayImage(ownerHeaderUrl, iv_owner_head, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_owner_head.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * Each button calls at most one callback method, and the dialog closes even when no callback
     * is set.
     */
    @OnClick({R.id.tv_right_btn, R.id.tv_left_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn:
                if (tipDialogBtnCallBack != null)
                    tipDialogBtnCallBack.conform();
                dismiss();
                break;
            case R.id.tv_left_btn:
                if (tipDialogBtnCallBack != null)
                    tipDialogBtnCallBack.cancel();

                dismiss();
                break;
        }
    }


    public interface TipDialogBtnCallBack {
        void conform();

        void cancel();
    }

    /**
     * Attaches the callback after construction; it is not restored when the fragment is recreated.
     */
    public void setTipDialogBtnCallBack(TipDialogBtnCallBack tipDialogBtnCallBack) {
        this.tipDialogBtnCallBack = tipDialogBtnCallBack;
    }
}
