/*
 * Shows a user's cover image at screen width. It lets the owner replace the image and lets the
 * viewer save it to the device. Replacing goes through a popup with camera, album or photo wall
 * choices, then goCropPic, then onActivityResult, which hands the cropped file to the presenter.
 * The upload callback calls setToCover, and its success updates the shared UserInfo, reloads the
 * image and posts a CoverChangeEvent. Saving copies the disk-cached image on a background thread
 * and reports back on the UI thread.
 */
package com.mt.qualanex.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;
import com.mt.qualanex.module.mine.presenter.CoverPresenter;
import com.mt.qualanex.module.mine.view.CoverView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CoverActivity extends BaseMvpActivity<CoverView, CoverPresenter> implements CoverView {
    /**
     * Passed to the photo wall screen as the caller's name.
     */
    public static String ACTIVITY_NAME = "CoverActivity";
    @Bind(R.id.tv_change_cover)
    TextView tv_change_cover;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    public static final String EXTRA_USER_INFO = "extra_user_info";
    /**
     * Used when gender is 0. One drawable serves as the empty, loading and failure placeholder.
     * Disk caching must stay on because downloadPic reads the shown image back out of the disk
     * cache.
     */
    public static DisplayImageOptions manimageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_750_cover_man)
            .showImageOnLoading(R.drawable.my_default_750_cover_man) // 设置图片在下载期间显示的图片
            .showImageOnFail(R.drawable.my_default_750_cover_man) // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true).cacheInMemory(false)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Used for any gender other than 0. It differs from manimageOptions only in the placeholder
     * drawable.
     */
    public static DisplayImageOptions womenimageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnLoading(R.drawable.my_default_covr_750_cover_woman) // 设置图片在下载期间显示的图片
            .showImageOnFail(R.drawable.my_default_covr_750_cover_woman) // 设置图片加载/解码过程中错误时候显示的图片
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true).cacheInMemory(false)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * A new popup is built each time the picker opens, and the item listeners dismiss whichever
     * instance is current.
     */
    PopupWindow photoPopupWindow;
    private UserInfo userInfo;
    /**
     * The key the shown image was loaded under, so downloadPic can find it in the disk cache.
     * After a cover change it holds the new URL without the size tail.
     */
    private String coverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_cover);
        // The extra is required; without it the next line throws.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        // For another user's cover, the change option is hidden and the save button gets white
        // text and a different background.
        if (!userInfo.getBaseUserInfo().getUid().equals(MYApplication.getInstance().getLoginUser().getUid())) {
            tv_change_cover.setVisibility(View.GONE);
            tv_save.setTextColor(0xffFFFFFF);
            tv_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.gold_with_corner_bg));
        } else
            tv_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_solid_dbdbdb_stroke_bg));
        int use_width = SystemUtil.getScreenWidth(CoverActivity.this);
        // A 1080-pixel-wide screen gives the tail "@1080w_1080h_1c_1e_2o". It is appended to the
        // stored URL, and that full string becomes both the load URL and the cache key.
        String tail = "@" + use_width + "w_" + use_width + "h_1c_1e_2o";
        coverUrl = userInfo.getBaseUserInfo().getCover().getImg().getUrl() + tail;
        // Gender 0 picks manimageOptions; every other value picks womenimageOptions.
        if (userInfo.getBaseUserInfo().getGender() == 0)
            ImageLoader.getInstance().displayImage(userInfo.getBaseUserInfo().getCover().getImg().getUrl() + tail, iv_cover, manimageOptions);
        else
            ImageLoader.getInstance().displayImage(userInfo.getBaseUserInfo().getCover().getImg().getUrl() + tail, iv_cover, womenimageOptions);

    }

    @NonNull
    @Override
    public CoverPresenter createPresenter() {
        return new CoverPresenter();
    }

    @OnClick({R.id.iv_back, R.id.iv_cover, R.id.tv_save, R.id.tv_change_cover})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                // Tapping the image closes the screen, the same as back.
                finish();
                break;
            case R.id.tv_save:
                // Passes the URL the cover was displayed with, so it is looked up in the disk
                // cache under that key.
                downloadPic(coverUrl);
                break;
            case R.id.tv_change_cover:
                showSelectPicWindow(1);
                break;
        }
    }

    protected int getPicFromLayout() {
        return R.layout.addition_camera_or_pic_layout;
    }

    /**
     * Builds a fresh popup anchored at the bottom with four choices. Each choice dismisses it
     * first, and the dismiss listener then restores the window alpha.
     */
    protected void showSelectPicWindow(int pic_count) {
        View contentView = LayoutInflater.from(CoverActivity.this).inflate(getPicFromLayout(), null, false);
        contentView.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                // The camera writes to a new timestamp-named jpg. Its Uri is kept in a field
                // because the camera result may not carry one.
                File cameraImageFile = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(cameraImageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA_PHOTO);
            }
        });
        contentView.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_SEL_PHOTO);
            }
        });
        contentView.findViewById(R.id.tv_photo_wall).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                Navigetor.navigateToImageWall(CoverActivity.this, userInfo, ACTIVITY_NAME, REQUEST_CODE_IMAGE_WALL);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
            }
        });
        photoPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Sets the whole activity window's alpha to 0.2 while the popup is open.
        changeBackground(0.2f);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(false);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeBackground(1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(0xffFFFFFF);
        photoPopupWindow.setBackgroundDrawable(dw);
        // Anchors the popup to the view with id content, at the bottom edge with no offset.
        photoPopupWindow.showAtLocation((View) findViewById(R.id.content),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the entire activity window, where 1.0 is fully opaque.
     */
    private void changeBackground(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

    }

    /**
     * Request codes that onActivityResult switches on; each must differ from the others and from
     * 6709.
     */
    protected Uri cameraImageUri;
    Uri cropUri;
    protected static final int REQUEST_CAMERA_PHOTO = 1084;
    protected static final int REQUEST_CODE_SEL_PHOTO = 1085;
    private static final int REQUEST_CODE_IMAGE_WALL = 2048;
    protected static final int REQUEST_CODE_CROP = 1086;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA_PHOTO:
                    if (data != null && data.getData() != null) {
                        // A Uri returned by the camera wins; otherwise the file Uri set before
                        // launch is used.
                        cameraImageUri = data.getData();
                    }
                    goCropPic(cameraImageUri);
                    break;
                case REQUEST_CODE_IMAGE_WALL:
                    // A choice made on the photo wall closes this screen directly, with no upload
                    // from here.
                    finish();
                    break;
                case REQUEST_CODE_SEL_PHOTO:
                    // A picked photo is expected to arrive with non-null data.
                    goCropPic(data.getData());
                    break;
                case REQUEST_CODE_CROP:
                    // A null cropUri means no crop was started from this screen, so nothing is
                    // uploaded.
                    if (cropUri != null) {
                        String path = ImageUtil.getRealPath(CoverActivity.this, cropUri);
                        presenter.uploadCover(path);
                    }
                    break;
                // request code of the crop library's own crop screen
                case 6709:
                    // Handled the same as REQUEST_CODE_CROP, so the upload runs whichever code the
                    // crop returns with.
                    if (cropUri != null) {
                        String path = ImageUtil.getRealPath(CoverActivity.this, cropUri);
                        presenter.uploadCover(path);
                    }
                    break;
            }
        }
    }

    /**
     * Each crop writes to a new timestamp-named jpg whose Uri is kept in cropUri for
     * onActivityResult to upload.
     */
    private void goCropPic(Uri sourceUri) {
        File outFile = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
        cropUri = Uri.fromFile(outFile);
        Navigetor.navigateToCropPhoto(this, sourceUri, cropUri, REQUEST_CODE_CROP, 1000, 1000);
    }

    /**
     * Shows the waiting dialog, then looks up url in ImageLoader's disk cache on a JobExecutor
     * thread. If the file is there, it copies it into Constants.APP_FOLDER and tells the media
     * store about the new file. UI work is posted back through UIThread. Success ends in
     * downloadImageSuccess and a missing file ends in showError, and both close the dialog.
     */
    public void downloadPic(final String url) {
        showWaitingDialog();
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File path = ImageLoader.getInstance().getDiskCache().get(url);
                if (path.exists()) {
                    try {
                        // The copy keeps the cache file's name, so saving the same cover twice
                        // writes to the same path.
                        String to_path = Constants.APP_FOLDER + path.getName();
                        CommonUtil.copyToLocal(new FileInputStream(path), to_path);
                        ImageUtil.notifyAlbumInsertToContentProvider(MYApplication.getInstance(), new File(to_path));
                        // The toast is skipped once the activity is finishing.
                        if (!isFinishing()) UIThread.getInstance().post(new Runnable() {
                            public void run() {
                                downloadImageSuccess();
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    UIThread.getInstance().post(new Runnable() {
                        public void run() {
                            if (!isFinishing()) showError("图片加载失败！");
                        }

                    });
                }
            }
        });
    }


    @Override
    public void setTitle() {

    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
    }

    @Override
    public void onUploadCoverSuccess(String mUrl) {
        // Upload only yields the new image URL, and setToCover makes it the cover. The waiting
        // dialog stays up until that call reports back.
        presenter.setToCover(mUrl, "");

    }

    @Override
    public void setToCoverSuccess(String mUrl) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "操作成功，已更换您的形象照！");
        // Writes the new URL into the UserInfo taken from the intent, so later reads on this
        // screen see it. The reload below uses the URL without the size tail.
        userInfo.getBaseUserInfo().getCover().getImg().setUrl(mUrl);
        coverUrl = mUrl;
        if (userInfo.getBaseUserInfo().getGender() == 0)
            ImageLoader.getInstance().displayImage(userInfo.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, manimageOptions);
        else
            ImageLoader.getInstance().displayImage(userInfo.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, womenimageOptions);
        // Lets other subscribers update to the new cover; the empty second argument matches the
        // one given to setToCover.
        EventBus.getDefault().post(new CoverChangeEvent(mUrl, ""));

    }

    /**
     * Closes the wait started by downloadPic after telling the user the image was saved.
     */
    private void downloadImageSuccess() {
        ToastUtil.showToast(this, "图片已保存到本地");
        dismissWaitingDialog();
    }

}
