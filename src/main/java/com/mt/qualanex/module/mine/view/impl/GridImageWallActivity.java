/*
 * Shows a user's photo wall as a paged, pull-to-refresh grid, where a tap either previews the
 * photos or crops one into a new cover. onCreate reads the user and caller from the intent,
 * registers with EventBus, then runs initView, bindView and initData in that order, and initData
 * starts the first load. Loading goes through the presenter, which answers via loadPhotosSuccess
 * or showError, and page and isLoadMore are shared between the refresh listener and those
 * callbacks. photoList mirrors the adapter order and is rebuilt whenever the adapter contents
 * change. A cover pick runs cropBitmap, onActivityResult uploads the crop, and setToCoverSuccess
 * posts the change and finishes.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.CoverActivity;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.adapter.ImageWallAdapter;
import com.mt.qualanex.module.mine.bean.ImageWall;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;
import com.mt.qualanex.module.mine.event.DeletePhotoEvent;
import com.mt.qualanex.module.mine.presenter.GridImageWallPresenter;
import com.mt.qualanex.module.mine.view.GridImageWallView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙
 */
public class GridImageWallActivity extends BaseMvpActivity<GridImageWallView, GridImageWallPresenter> implements GridImageWallView,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key for the UserInfo whose wall is shown; initData, setTitle and loadPhotos
     * read its base info.
     */
    public static final String EXTRA_KEY_USER_INFO = "extra_key_user_info";
    /**
     * Intent extra naming the caller; onItemClick compares it with three caller names to choose
     * between cropping a cover and previewing.
     */
    public static final String INTENT_FROM = "intent_from";

    /**
     * Filled by the generated ViewBinder from R.id.gv_photos and set back to null on unbind.
     */
    @Bind(R.id.gv_photos)
    PullToRefreshGridView gv_photos;

    private List<ImageWall> imageWallList;
    private ImageWallAdapter imageWallAdapter;
    /**
     * True while a pull-up load is pending; it blocks further pull-ups and tells showError to roll
     * page back.
     */
    private boolean isLoadMore;
    /**
     * 1-based page sent to the presenter; pull-down resets it to 1, pull-up increments it, a
     * failed pull-up decrements it.
     */
    private int page = 1;
    private final int PAGECOUNT = 15;
    private UserInfo userInfo;
    /**
     * 2 when the shown user is the logged-in user, otherwise 3; passed to the adapter and to the
     * preview screen.
     */
    private int mType;
    private String mIntentFrom = "";
    /**
     * Photo models in the same order as the adapter data, so a grid position indexes straight into
     * this list.
     */
    private ArrayList<MYPhotoModel> photoList;
    /**
     * Request code for the crop screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CROP = 1024;
    /**
     * Output file of the current crop; it and picId are set in cropBitmap and read when the crop
     * result returns.
     */
    private Uri outUri;
    private String picId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_KEY_USER_INFO);
        // Without this extra mIntentFrom stays empty, so taps open the preview.
        if (getIntent().hasExtra("intent_from")) {
            mIntentFrom = getIntent().getStringExtra(INTENT_FROM);
        }
        setContentView(R.layout.activity_grid_image_wall);
        // Stays registered until onDestroy so the three onEventMainThread handlers receive events
        // while the activity exists.
        EventBus.getDefault().register(this);
        initView();
        bindView();
        initData();
    }


    @NonNull
    @Override
    public GridImageWallPresenter createPresenter() {
        return new GridImageWallPresenter();
    }

    private void initView() {
        tvLeft = (ImageView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void bindView() {
        tvLeft.setOnClickListener(this);
    }

    private void initData() {

        // Example: with no login mType is 3; if the logged-in uid equals the shown user's uid it
        // is 2, otherwise 3.
        if (MYApplication.getInstance().getLoginUser() == null) {
            mType = 3;
        } else {
            String uid1 = userInfo.getBaseUserInfo().getUid(); //当前用户
            String uid2 = MYApplication.getInstance().getLoginUser().getUid();//查看用户
            if (uid1.equals(uid2)) {
                //查看自己
                mType = 2;
            } else {
                mType = 3;
            }
        }
        imageWallList = new ArrayList<>();
        imageWallAdapter = new ImageWallAdapter(this, R.layout.mine_photo_wall_item, mType, userInfo);
        gv_photos.setAdapter(imageWallAdapter);
        gv_photos.setOnItemClickListener(this);
        gv_photos.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                loadPhotos(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Ignores a second pull-up while one is pending, which would otherwise advance
                // page twice and skip a page.
                if (!isLoadMore) {
                    isLoadMore = true;
                    page++;
                    loadPhotos(true);
                }
            }
        });
        // The first load passes false so showLoading shows the waiting dialog rather than relying
        // on the pull indicator.
        loadPhotos(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void setTitle() {
        tvTitle.setText(userInfo.getBaseUserInfo().getName() + "的自我展示");
    }

    @Override
    public void loadPhotos(boolean pullToRefresh) {
        // Always sends the current page field, so each caller sets page before calling.
        presenter.loadPhotos(pullToRefresh, page, userInfo.getBaseUserInfo().getUid());
    }

    @Override
    public void loadPhotosSuccess(List<ImageWall> photos) {
        // The first page replaces the adapter contents and later pages are appended. photoList is
        // then rebuilt from the whole adapter so its positions keep matching the grid.
        isLoadMore = false;
        // Example: after a pull-down page is 1 and the old items are cleared; after a pull-up to
        // page 3 the new photos follow those of pages 1 and 2.
        if (page == 1) {
            imageWallAdapter.clear();
        }
        imageWallAdapter.addAll(photos);
        photoList = new ArrayList<>();
        MYPhotoModel photoModel;
        for (int i = 0; i < imageWallAdapter.getCount(); i++) {
            photoModel = new MYPhotoModel();
            photoModel.setOriginalPath(imageWallAdapter.getData().get(i).getImg().getUrl());
            photoModel.setImageWall(imageWallAdapter.getData().get(i));
            photoList.add(photoModel);
        }
        // Ends the pull indicator whichever direction started the load.
        gv_photos.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void showError(boolean pullToRefresh, String msg) {
        dismissWaitingDialog();
        // Example: a pull-up raised page from 2 to 3; on failure it returns to 2 so the next
        // pull-up asks for page 3 again. A pull-down failure leaves page at 1.
        if (isLoadMore && page > 1) {
            page--;
        }
        isLoadMore = false;
        gv_photos.onRefreshComplete();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // Pull loads already show the list's own indicator, so only non-pull loads use the dialog.
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public void onUploadCoverSuccess(String url, String picid) {
        // Second step of setting a cover: once the cropped image is uploaded, the presenter marks
        // it as cover with the returned url and id.
        presenter.setToCover(url, picid);
    }

    @Override
    public void setToCoverSuccess(String url, String picid) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "操作成功，该照片已成为您的封面！");
        // The activity is still registered, so its own CoverChangeEvent handler also receives this
        // event; RESULT_OK tells the caller a cover was set.
        EventBus.getDefault().post(new CoverChangeEvent(url, picId));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the deleted photo by id; when no id matches, both the adapter and photoList stay
     * unchanged.
     */
    public void onEventMainThread(DeletePhotoEvent deletePhotoEvent) {
        ImageWall deleteImageWall = deletePhotoEvent.getPhotoModel().getImageWall();
        int needDeletePosition = -1;
        for (int i = 0; i < imageWallAdapter.getCount(); i++) {
            if (imageWallAdapter.getItem(i).getId().equals(deleteImageWall.getId())) {
                needDeletePosition = i;
                break;
            }
        }
        if (needDeletePosition != -1) {
            imageWallAdapter.remove(needDeletePosition);
            // Rebuilt after the removal so positions passed to onItemClick still line up with the
            // adapter.
            photoList = new ArrayList<>();
            MYPhotoModel photoModel;
            for (int i = 0; i < imageWallAdapter.getCount(); i++) {
                photoModel = new MYPhotoModel();
                photoModel.setOriginalPath(imageWallAdapter.getData().get(i).getImg().getUrl());
                photoModel.setImageWall(imageWallAdapter.getData().get(i));
                photoList.add(photoModel);
            }
        }


    }

    /**
     * Marks the photo whose id matches as cover with "1" and sets every other photo to "0"; if
     * none matches, all end up "0".
     */
    public void onEventMainThread(CoverChangeEvent coverChangeEvent) {
        for (int j = 0; j < imageWallAdapter.getCount(); j++) {
            if (imageWallAdapter.getItem(j).getId().equals(coverChangeEvent.getPicId())) {
                imageWallAdapter.getItem(j).setCoverStatus("1");
            } else {
                imageWallAdapter.getItem(j).setCoverStatus("0");
            }
        }
    }

    public void onEventMainThread(LikeUnlikeEvent event) {
        // Keeps the like status current in userInfo, the same object handed to the adapter and to
        // the preview screen.
        userInfo.getStatus().setLiked(event.getIsLike());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Calls from the cover, profile and mine screens pick a cover by cropping; any other
        // caller, or none, opens the preview at the tapped position.
        if (CoverActivity.ACTIVITY_NAME.equals(mIntentFrom) || "EditOrLookProfileActivity".equals(mIntentFrom) || "MainMineFragment".equals(mIntentFrom)) {
            //修改求婚宣言中的封面
            //修改个人资料中的照片墙封面
            //选择照片墙封面
            cropBitmap(photoList.get(position));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", photoList);
            bundle.putSerializable("position", position);
            bundle.putInt("type", mType);
            bundle.putSerializable("user_info", userInfo);
            CommonUtils.launchActivity(this, MYPhotoPreviewActivity.class, bundle);
        }
    }

    private void cropBitmap(MYPhotoModel pm) {
        // Crops the copy held in the image loader's disk cache, so the photo must already have
        // been downloaded; otherwise a toast is shown.
        File file = ImageLoader.getInstance().getDiskCache().get(pm.getImageWall().getImg().getUrl());
        Log.e("GRID_IMAGE", "file.exists():" + file.exists());
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            picId = pm.getImageWall().getId();
            // A timestamp name gives each crop a fresh output file.
            File outFile = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
            outUri = Uri.fromFile(outFile);
            //裁剪保存到指定路径
            Navigetor.navigateToCropPhoto(this, uri, outUri,
                    REQUEST_CODE_CROP, 1000, 1000);
        } else {
            ToastUtil.showToast(this, "图片加载失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed crops are ignored and the grid stays as it was.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_CROP:

                    // outUri is set only in cropBitmap; without it nothing is uploaded.
                    if (outUri != null) {
                        String path = ImageUtil.getRealPath(this, outUri);
                        presenter.uploadCover(path, picId);
                    }

                    break;

                // A second request code, handled the same way as REQUEST_CODE_CROP by uploading
                // the crop with picId.
                case 6709:
                    //处理剪切
                    if (outUri != null) {
                        String path = ImageUtil.getRealPath(this, outUri);
                        presenter.uploadCover(path, picId);
                    }

                    break;

                default:

                    break;
            }
        }
    }
}
