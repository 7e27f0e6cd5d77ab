/*
 * Lets the user gather photos from the camera or the system album into a list. The photos are
 * uploaded through the presenter and then committed as a JSON description. Picked photos go from
 * onActivityResult into UploadPhotoAdapter, and the save button checks that the list is not empty
 * before passing the adapter's data to uploadPics. The presenter reports back through
 * onUploadSuccess, onUploadError, noPicFound and updateProgress. Once the adapter reports that
 * uploading has finished with every photo uploaded, commitData builds and sends the JSON;
 * commitDataSuccess then posts UploadPhotoEvent and closes the screen. cameraImageUri is saved in
 * the instance state so a camera result can still be read after the activity is recreated.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.mine.UploadPhotoEvent;
import com.mt.qualanex.module.mine.adapter.UploadPhotoAdapter;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.presenter.UploadPhotosPresenter;
import com.mt.qualanex.module.mine.view.UploadPhotosView;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

public class UploadPhotosActivity extends BaseMvpActivity<UploadPhotosView,UploadPhotosPresenter> implements UploadPhotosView{
    /**
     * Both request codes only need to differ, because onActivityResult tells the album result and
     * the camera result apart by them.
     */
    private static final int REQUEST_CODE_ALBUM = 1024;
    private static final int REQUEST_CAMERA_PIC = 2024;
    @Bind(R.id.lv_photos)
    ListView lv_photos;
    private UploadPhotoAdapter adapter;
    /**
     * Belongs to the footer row, not to a list item.
     */
    EditText et_desc;
    PopupWindow picPopupWindow;
    @Bind(R.id.title_bar)
    View title_bar;
    private Uri cameraImageUri;
    @Override
    public void setTitle() {
        tvRight.setText("保存");
        tvTitle.setText("添加照片");
    }

    @NonNull
    @Override
    public UploadPhotosPresenter createPresenter() {
        return new UploadPhotosPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before init so a pending camera result still finds its file.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.mine_activity_upload_photos);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    private void init() {
        EventBus.getDefault().register(this);
        // The adapter and the footer use the same item layout, so the footer looks like one more
        // photo row.
        adapter = new UploadPhotoAdapter(this, R.layout.mine_item_upload_photo);
        View footView = LayoutInflater.from(this).inflate(R.layout.mine_item_upload_photo, null, false);
        et_desc = (EditText) footView.findViewById(R.id.et_desc);
        // With focus turned off, tapping the field only shows the toast below and does not open
        // the keyboard.
        et_desc.setFocusable(false);
        et_desc.setFocusableInTouchMode(false);
        footView.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the bottom popup.
                hideKeyBoard();
                showSelectPicWindow();
            }
        });
        et_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtil.showToast(UploadPhotosActivity.this, "您需要先添加照片，才能进行描述额");

            }
        });
        // The footer is added before the adapter is set, which older Android versions require.
        lv_photos.addFooterView(footView);
        lv_photos.setAdapter(adapter);
    }

    private void showSelectPicWindow() {
        View content = LayoutInflater.from(this).inflate(R.layout
                .camera_or_pic_layout, null, false);
        content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
                // The file name is the current millisecond time, for example 1700000000000. The
                // URI is kept in a field because the camera returns no data intent;
                // onActivityResult reads the photo back from this URI. The field is saved in
                // state, so it survives if the activity is recreated while the camera is open.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + "");
                cameraImageUri = Uri.fromFile(file);
                // The camera writes to the file named in EXTRA_OUTPUT and does not return the
                // image in the result data.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(camera, REQUEST_CAMERA_PIC);
            }
        });
        content.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
                // The album result returns under REQUEST_CODE_ALBUM, and its content URI is read
                // from the data intent.
                Navigetor.navigateToSystemAlbum(UploadPhotosActivity.this, REQUEST_CODE_ALBUM);
            }
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
            }
        });
        // The popup takes the full width and only the height its content needs.
        picPopupWindow = new PopupWindow(content, WindowManager.LayoutParams
                .MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        picPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the window to 0.2 alpha while the popup is open. The dismiss listener sets it back
        // to 1.0 whichever button closes the popup.
        changeBackground(0.2f);
        // A focusable popup receives key events, so the back key goes to it rather than to the
        // activity.
        picPopupWindow.setFocusable(true);
        picPopupWindow.setOutsideTouchable(false);
        picPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeBackground(1.0f);
            }
        });
        // An opaque white background for the popup; on older Android versions a background is
        // needed for the popup to close on back.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        picPopupWindow.setBackgroundDrawable(dw);
        // title_bar only provides the window. BOTTOM gravity with zero offsets places the popup at
        // the bottom edge of the screen.
        picPopupWindow.showAtLocation(title_bar, Gravity.BOTTOM, 0, 0);
    }

    private void changeBackground(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.tv_left,R.id.tv_right})
    public void   onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                uploadPhotos();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is dropped for both request codes, and the list is left
        // unchanged.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                Uri imageUri = data.getData();
                // An empty path means the URI could not be turned into a file path, so the picture
                // is refused with a toast.
                String path = ImageUtil.getRealPath(this, imageUri);
                if(TextUtils.isEmpty(path)) {
                    ToastUtil.showToast(this,"不支持的图片格式");
                    return;
                }
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(path);
                StatefulPhotoModel model = new StatefulPhotoModel(photoModel);
                // Each accepted photo is added to the list through the adapter.
                adapter.add(model);
                break;
            case REQUEST_CAMERA_PIC:
                // Reads from the URI saved before launching the camera, since the camera result
                // carries no image data.
                String tempPath = ImageUtil.getRealPath(this,cameraImageUri);
                PhotoModel photoMode = new PhotoModel();
                photoMode.setOriginalPath(tempPath);
                StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoMode);
                adapter.add(statefulPhotoModel);
                break;
            default:
                break;
        }

    }

    /**
     * A null or empty photo list shows a toast and blocks the upload.
     */
    private boolean validatePics() {
        if(adapter.getData() == null||adapter.getData().isEmpty()) {
            ToastUtil.showToast(this,"请选择照片");
            return  false;
        }
        return true;
    }

    @Override
    public void commitData() {
        // Runs only after all photos are uploaded. The JSON is built from the adapter's current
        // data.
        String uploadJson = buildUploadJson();

        presenter.commitData(uploadJson);
    }

    private String buildUploadJson() {
        return  SystemUtil.buildPicJson(adapter.getData());
    }

    @Override
    public void commitDataSuccess() {
        dismissWaitingDialog();
        // Tells subscribers that the photos were saved before this screen closes.
        EventBus.getDefault().post(new UploadPhotoEvent());
        finish();
    }

    @Override
    public void showLoading() {
        // The argument is an ARGB colour: black at about half opacity behind the dialog.
        showWaitingDialog(Color.parseColor("#80000000"));
        // The percentage starts at 0% until updateProgress reports real numbers.
        waitingProgressDialog.setUploadPercent("0%");
    }

    @Override
    public void showError() {

    }

    @Override
    public void uploadPhotos() {
        // When validation fails, the toast in validatePics is shown and nothing is uploaded.
        if(validatePics()) {
            ((UploadPhotosPresenter)presenter).uploadPics(adapter.getData());
        }
    }

    @Override
    public void onUploadSuccess() {
        // The adapter decides when uploading is over. The data is committed only when every photo
        // succeeded; otherwise the dialog just closes and the list stays as it is.
        if(adapter.isUploadFinish()) {
            if(adapter.isAllUploaded()) {
                commitData();
            }else {
                dismissWaitingDialog();
            }
        }
    }

    @Override
    public void onUploadError() {
        // The adapter records the failure before isUploadFinish is checked, so the failure counts
        // toward completion.
        adapter.onUploadError();
        if(adapter.isUploadFinish()) {
            dismissWaitingDialog();
            ToastUtil.showToast(this,"网络连接失败，请检查");
        }
    }

    @Override
    public void noPicFound(final String path) {
        // Posted to the UI thread because the toast and the dialog must be touched on the main
        // thread.
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(UploadPhotosActivity.this,"照片不存在"+path);
                dismissWaitingDialog();
            }
        });
    }

    @Override
    public void updateProgress(long currentUploadSize, long totalSize) {
        // Example: 300 of 1200 bytes gives 0.25, which formats as "25%". A value above 1,
        // including the Infinity from a zero total with bytes sent, is capped at 100%.
        float currentPercent = (float) currentUploadSize /totalSize;
        if(currentPercent > 1) {
            currentPercent = 1;
        }
        // The "0%" pattern multiplies by 100 and rounds to a whole number, so 0.256 shows as
        // "26%".
        DecimalFormat df = new DecimalFormat("0%");
        String percent = df.format(currentPercent);
        LogUtils.e("onLoading", "percent:" + percent);
        waitingProgressDialog.setUploadPercent(percent);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. The row at the event's
     * position is removed from the adapter.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        adapter.remove(event.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        EventBus.getDefault().unregister(this);
    }
}
