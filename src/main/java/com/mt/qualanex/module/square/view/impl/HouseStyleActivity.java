/*
 * Lets the user pick a house background style from a grid, or supply their own picture, and then
 * commits the choice. init asks HouseStylePresenter for the list. The grid holds an empty
 * placeholder at position 0 followed by the server styles, and tapping the placeholder opens a
 * camera-or-album popup whose picture is uploaded and appended as a custom entry. selectedStyle
 * carries the current choice between grid taps, upload success and the save button, with image id
 * 0 marking a custom picture. Once a commit succeeds the style is posted as a HouseStyleEvent and
 * the screen closes.
 */
package com.mt.qualanex.module.square.view.impl;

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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.register.bean.Img;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.module.square.adapter.HouseStylePhotoAdapter;
import com.mt.qualanex.module.square.event.HouseStyleEvent;
import com.mt.qualanex.module.square.prenster.HouseStylePresenter;
import com.mt.qualanex.module.square.view.HouseStyleView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HouseStyleActivity extends BaseMvpActivity<HouseStyleView, HouseStylePresenter>
        implements HouseStyleView, AdapterView.OnItemClickListener {

    @Bind(R.id.title_bar)
    View title_bar;
    @Bind(R.id.gv_photos)
    GridView gv_photos;
    private HouseStylePhotoAdapter adapter;
    /**
     * Distinct request codes let onActivityResult tell the camera result from the album result.
     */
    private static final int REQUEST_CAMERA_PIC = 2024;
    private static final int REQUEST_CODE_ALBUM = 1024;
    /**
     * Null until the first upload, then holds the one picture being uploaded; doUpLoadCustomStyle
     * clears it before each add, and uploadHouseStyleSuccess reads index 0.
     */
    private List<StatefulPhotoModel> customStylePhoto;
    /**
     * Grid contents: the placeholder at 0, the server styles, then at most one custom entry at the
     * end.
     */
    private List<StatefulPhotoModel> stylePhotoList;
    private PopupWindow picPopupWindow;
    /**
     * The file URI the camera writes to. It is kept in the saved state because the activity can be
     * recreated while the camera app is in front, and onActivityResult needs it to find the photo.
     */
    private Uri cameraImageUri;

    private boolean isDefaultStyle = true;

    /**
     * List size right after loading, placeholder included; comparing against it tells whether a
     * custom entry has already been appended.
     */
    private int ori_stylePhotoListSize;
    /**
     * Current choice for saving; it is null when nothing is chosen or the placeholder was tapped
     * last, and then save does nothing.
     */
    private Photo selectedStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.activity_square_house_style);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void setTitle() {
        tvTitle.setText("给房间选个样式");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText("保存");
        // Save starts disabled and is enabled only by tapping a server style or by a successful
        // upload.
        tvRight.setEnabled(false);
    }

    private void init(){
        adapter = new HouseStylePhotoAdapter(this,R.layout.square_item_house_style);
        gv_photos.setAdapter(adapter);
        // Single choice mode keeps exactly one grid item checked, which gives the highlighted
        // selection.
        gv_photos.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gv_photos.setOnItemClickListener(this);

        presenter.getHouseStyleList();
    }

    @NonNull
    @Override
    public HouseStylePresenter createPresenter() {
        return new HouseStylePresenter();
    }

    @Override
    public void getHouseStyleSuccess(List<Photo> stylePics) {
        stylePhotoList = new ArrayList<>();
        // The empty Photo is the add-a-picture cell that onItemClick handles separately, so grid
        // positions are server indexes plus one.
        stylePhotoList.add(new StatefulPhotoModel(new Photo()));
        for (int i = 0; i < stylePics.size(); i++) {
            StatefulPhotoModel item = new StatefulPhotoModel(stylePics.get(i));
            stylePhotoList.add(item);
        }

        adapter.addAll(stylePhotoList);

        ori_stylePhotoListSize = stylePhotoList.size();

        dismissWaitingDialog();
    }

    @Override
    public void uploadHouseStyleSuccess() {
        dismissWaitingDialog();
        // Relies on doUpLoadCustomStyle having put the uploaded model at index 0.
        StatefulPhotoModel customModel = customStylePhoto.get(0);
        selectedStyle = new Photo();
        Img img = new Img();
        img.setUrl(customModel.getUrl());
        // Id 0 marks a custom picture, which onViewClick commits by URL instead of by style id.
        img.setId(0);
        selectedStyle.setImg(img);
        customModel.setPhoto(selectedStyle);
        // The first upload appends the custom entry and a later one replaces it. With 5 loaded
        // items the first upload makes 6, and the second removes index 5 and adds again, leaving
        // 6.
        if (ori_stylePhotoListSize == stylePhotoList.size()) {
            stylePhotoList.add(customModel);
        } else if (ori_stylePhotoListSize < stylePhotoList.size()) {
            stylePhotoList.remove(stylePhotoList.size() - 1);
            stylePhotoList.add(customModel);
        }

        adapter.replaceAll(stylePhotoList);
        //刷新选中的效果
        int last = stylePhotoList.size()-1;
        // Checks the custom entry, which is now last; selectedStyle already points at it, so save
        // can submit it at once.
        gv_photos.setItemChecked(last,true);
        tvRight.setEnabled(true);
    }

    @Override
    public void commitStyleSuccess(List<Photo> stylePics) {
        dismissWaitingDialog();
        // An empty result leaves the screen open and posts no event.
        if (stylePics.size()!=0) {
            selectedStyle = stylePics.get(0);
            // HouseSettingActivity receives this on its main thread and reloads its background
            // from the photo's image URL.
            EventBus.getDefault().post(new HouseStyleEvent(selectedStyle));
            this.finish();
        }
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void showLoading() {
        showWaitingDialog(Color.parseColor("#80000000"));
    }

    @OnClick({R.id.tv_left,R.id.tv_right})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_left:
                this.finish();
                break;
            case R.id.tv_right:
                // If nothing is chosen, or the placeholder was tapped last, the save tap is
                // ignored.
                if (selectedStyle == null) {
                    break;
                }
                // Custom pictures are sent by URL with false, and server styles by their id as a
                // string with true, so id 12 goes out as "12".
                if (selectedStyle.getImg().getId() == 0) {
                    presenter.commitCustomStyle(selectedStyle.getImg().getUrl(),false);
                } else {
                    String styleid = String.valueOf(selectedStyle.getImg().getId());
                    presenter.commitCustomStyle(styleid,true);
                }


                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checked even for position 0, so the placeholder stays highlighted while the popup is
        // open.
        gv_photos.setItemChecked(position,true);
        if (position == 0) {
            // Save is then ignored until an upload succeeds or another style is tapped; the
            // button's enabled state is left as it was.
            selectedStyle = null;
            showSelectPicWindow();
        } else {
            tvRight.setEnabled(true);
            selectedStyle = adapter.getItem(position).getPhoto();
        }

    }

    /**
     * Hands a single-element list to the presenter; success comes back in uploadHouseStyleSuccess,
     * which reads that same element.
     */
    private void doUpLoadCustomStyle(StatefulPhotoModel photo) {
        if (customStylePhoto == null) {
            customStylePhoto = new ArrayList<>();
        }
        customStylePhoto.clear();
        customStylePhoto.add(photo);
        presenter.uploadPhoto(customStylePhoto);
    }

    private void showSelectPicWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.camera_or_pic_layout, null, false);
        layout.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
                // Named after the current time in milliseconds, so each shot gets a fresh file
                // name.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + "");
                cameraImageUri = Uri.fromFile(file);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the image to this URI, so the result is read
                // from cameraImageUri rather than from the returned intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, REQUEST_CAMERA_PIC);
            }
        });

        layout.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
                Navigetor.navigateToSystemAlbum(HouseStyleActivity.this,REQUEST_CODE_ALBUM);
            }
        });

        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
            }
        });
        picPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        picPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the activity window to 0.2 opacity while the popup shows; each button dismisses the
        // popup first, and the dismiss listener restores full opacity.
        changeBackground(0.2f);
        picPopupWindow.setFocusable(true);
        picPopupWindow.setOutsideTouchable(false);
        picPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeBackground(1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        picPopupWindow.setBackgroundDrawable(dw);
        // title_bar only supplies the window, and the popup sits at the bottom of the screen.
        picPopupWindow.showAtLocation(title_bar, Gravity.BOTTOM, 0, 0);
    }

    private void changeBackground(float bg_acount) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bg_acount;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM: //相册选择
                    Uri selectedImage = data.getData();
                    String imagePath = ImageUtil.getRealPath(HouseStyleActivity.this, selectedImage);
                    // An album URI with no resolvable path stops here with a toast and no upload.
                    if (TextUtils.isEmpty(imagePath)) {
                        ToastUtil.showToast(this, "不支持的图片格式");
                        return;
                    }
                    PhotoModel photo = new PhotoModel();
                    photo.setOriginalPath(imagePath);
                    StatefulPhotoModel model = new StatefulPhotoModel(photo);
                    doUpLoadCustomStyle(model);
                    break;
                case REQUEST_CAMERA_PIC: //相机
                    // The camera result is located through the saved cameraImageUri, not through
                    // data.
                    String path = ImageUtil.getRealPath(HouseStyleActivity.this, cameraImageUri);
                    PhotoModel cameraPhoto = new PhotoModel();
                    cameraPhoto.setOriginalPath(path);
                    StatefulPhotoModel cameraModel = new StatefulPhotoModel(cameraPhoto);
                    doUpLoadCustomStyle(cameraModel);
                    break;
            }
        }
    }
}
