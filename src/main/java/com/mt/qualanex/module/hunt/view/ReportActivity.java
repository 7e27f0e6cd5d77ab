/*
 * Screen for reporting another user: the user picks a report type from a wheel dialog, describes
 * the problem in at most 500 counted words, and may attach photos through the base photo
 * activity's grid. Submit first validates the type and description. It then turns remote photos
 * into local disk-cache files and passes the photos to the presenter for upload. Once every upload
 * has finished and succeeded, onUploadPhotosSuccess calls commitData, which builds the
 * ReportRequest from the same uploadPhotoModels list; with no photos, commitData runs at once.
 * EventBus delivers the wheel selection and preview deletions between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BasePhotoActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.hunt.presenter.ReportPresenter;
import com.mt.qualanex.module.hunt.request.ReportRequest;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends BasePhotoActivity<ReportView, ReportPresenter> implements ReportView,
        AdapterView.OnItemClickListener {

    @Bind(R.id.tv_report)
    TextView tv_report;
    @Bind(R.id.tv_word_count)
    TextView tv_count;
    @Bind(R.id.rl_add)
    RelativeLayout rl_add;
    @Bind(R.id.et_content)
    EditText et_content;


    /**
     * Intent extra holding the reported user's id; it is read into mUid and sent as the request's
     * toUid.
     */
    public final static String EXTRA_KEY_UID = "extra_key_uid";
    /**
     * Photo slot limit; when the add placeholder is in the grid it takes one of these slots.
     */
    private static final int MAX_COUNT = 6;

    /**
     * Text as it was before the latest edit, restored when an edit pushes the word count past 500.
     */
    private String beforeTextChanged;
    private String mUid;
    WheelViewDialog wheelViewDialog;


    /**
     * Rebuilt on every submit and read again by onUploadPhotosSuccess and buildRequest, so all
     * three see the same photos.
     */
    List<StatefulPhotoModel> uploadPhotoModels = new ArrayList<>();

    @Override
    public void setTitle() {
        tvTitle.setText("举报");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
    }

    @NonNull
    @Override
    public ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_activity_report);

        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this);
        mUid = getIntent().getStringExtra(EXTRA_KEY_UID);

        mGvPhotos.setOnItemClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text shows 0/500 without calling the word counter.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_count.setText("0/500");
                } else {
                    int wordCount = SystemUtil.statisticsWordCount(s.toString());
                    // Restoring the old text fires this watcher again with text that was within
                    // the limit, so the counter is refreshed. For example, 498 words plus a 5-word
                    // paste gives 503, and the 498-word text comes back.
                    if (wordCount > 500) {
                        et_content.setText(beforeTextChanged);
                        ToastUtil.showToast(ReportActivity.this, R.string.word_exceed);
                    } else {
                        tv_count.setText(wordCount + "/500");
                    }
                }
            }
        });

    }

    @OnClick({R.id.rl_report, R.id.iv_add_photo, R.id.tv_left, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            //举报
            case R.id.rl_report:
                // The choices come from the report_array string resource and are shown in the
                // wheel dialog.
                String[] reportArr = getResources().getStringArray(R.array.report_array);
                ArrayList<String> reportDatas = new ArrayList<String>(Arrays.asList(reportArr));
                showWheelViewDialog(v.getId(), reportDatas);
                break;
            //添加照片
            case R.id.iv_add_photo:
                // The number to pick is the slots still free, counted against the adapter size
                // with the placeholder included; an adapter holding only the placeholder (count 1)
                // allows 5.
                if (mPhotosAdapter.getCount() < MAX_COUNT) {
                    int num = MAX_COUNT - mPhotosAdapter.getCount();
                    showSelectPicWindow(num);
                } else {
                    ToastUtil.showToast(ReportActivity.this, "已达到最大张数");
                }
                break;
            //返回
            case R.id.tv_left:
                finish();
                break;
            //右上角提交按钮
            case R.id.tv_right:
                uploadPhoto();
                break;
            default:
                break;
        }
    }


    //处理滚轮事件
    public void onEventMainThread(WheelViewEvent event) {
        // The chosen type is kept only as this label's text; validate and buildRequest read it
        // back from here.
        tv_report.setText(event.getValue1());
    }

    private void showWheelViewDialog(int resId, ArrayList<String> wheelViewDatas) {
        // The dialog and its arguments are created on the first call only, so later calls reuse
        // the first data. The isAdded check stops the dialog being shown twice.
        if (wheelViewDialog == null) {
            wheelViewDialog = new WheelViewDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("args_type", resId);
            bundle.putSerializable("args_data1", wheelViewDatas);
            wheelViewDialog.setArguments(bundle);
        }
        if (!wheelViewDialog.isAdded()) {
            wheelViewDialog.show(getSupportFragmentManager(), "WheelViewDialog");
        }
    }

    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        // The placeholder tile points at a drawable, not a file, and is never watermarked.
        String addpath = "drawable:my_feedback_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    /**
     * Returns true only when a report type is chosen and the trimmed description is non-empty;
     * otherwise it shows a toast for the first missing item.
     */
    private boolean validate() {
        boolean isValidate = false;

        String report = tv_report.getText().toString();
        if (TextUtils.isEmpty(report)) {
            ToastUtil.showToast(this, "请选择举报类型");
        } else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtil.showToast(this, "请描述您遇到的问题");
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @Override
    public void preAddPhoto() {
        super.preAddPhoto();
        // Once photos are being added, the grid takes over from the standalone add area.
        rl_add.setVisibility(View.GONE);
    }

    private void uploadPhoto() {
        if (validate()) {
            uploadPhotoModels.clear();
            // count leaves out the placeholder so it matches the list after the placeholder is
            // removed; 3 photos plus the placeholder give a count of 3.
            int count = mPhotosAdapter.getCount();
            if (mPhotosAdapter.contains(addSpm)) {
                count = mPhotosAdapter.getCount() - 1;
            }

            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            if (mPhotosAdapter.contains(addSpm)) {
                statefulPhotoModels.remove(addSpm);
            }

            if (statefulPhotoModels.isEmpty()) {
                commitData();
            } else {
                boolean flag = true;
                for (int i = 0; i < count; i++) {
                    // A photo with an http path is replaced by its file in the image loader's disk
                    // cache. If that file is missing, a toast is shown and the upload is
                    // cancelled, though the loop still runs to the end.
                    if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                        File file = ImageLoader.getInstance().getDiskCache().get(
                                statefulPhotoModels.get(i).getPhotoModel().getOriginalPath()
                        );
                        if (file != null && file.exists()) {
                            PhotoModel photoModel = new PhotoModel();
                            photoModel.setOriginalPath(file.getPath());
                            StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(
                                    photoModel
                            );
                            uploadPhotoModels.add(newStatefulPhotoModel);
                        } else {
                            ToastUtil.showToast(this, "图片加载失败，请重试");
                            flag = false;
                        }
                    } else {
                        // Local photos are uploaded as they are.
                        uploadPhotoModels.add(statefulPhotoModels.get(i));
                    }
                }
                // Upload starts only when every remote photo was found in the cache.
                if (flag) {
                    presenter.uploadPhoto(uploadPhotoModels);
                }
            }
        }
    }


    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the last cell while the placeholder is shown opens the picker for the free
        // slots: 3 photos plus the placeholder make 4 cells, so 6 - 4 + 1 = 3. Any other tap
        // previews that photo.
        if (mPhotosAdapter.contains(addSpm) && position == mPhotosAdapter.getCount() - 1) {
            hideKeyBoard();
            showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + 1);
        } else {
            preview(position);
        }
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        // Photos on this screen are never watermarked.
        statefulPhotoModel.setNeedWatermark(false);
    }

    public void onEventMainThread(AddPreviewDeleteEvent event) {
        // Positions past the end are ignored. After a removal the placeholder is added back if
        // there is room and it is absent: with 6 photos, deleting one leaves 5, so the placeholder
        // is appended.
        if (mPhotosAdapter.getCount() - 1 >= event.getPosition()) {
            mPhotosAdapter.remove(event.getPosition());
            if (mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)) {
                mPhotosAdapter.add(addSpm);
            }
        }
        showOrHideGv();
    }

    @Override
    public void showOrHideGv() {
        // A count of zero or one shows the standalone add area instead of the grid.
        if (mPhotosAdapter.getCount() > 1) {
            mGvPhotos.setVisibility(View.VISIBLE);
            rl_add.setVisibility(View.GONE);
        } else {
            mGvPhotos.setVisibility(View.GONE);
            rl_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getMaxCount() {
        return MAX_COUNT;
    }


    @Override
    public void showError(String msg) {
        // Any error closes the waiting dialog opened by showLoading.
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }


    @Override
    public void onUploadPhotosSuccess() {
        // The report is committed only after every photo has finished and all of them uploaded; if
        // any failed, the dialog just closes and nothing is sent.
        if (isUploadFinish(uploadPhotoModels)) {
            if (isAllUploaded(uploadPhotoModels)) {
                commitData();
            } else {
                dismissWaitingDialog();
            }
        }
    }

    @Override
    public void commitData() {
        presenter.commitData(buildRequest());
    }

    private ReportRequest buildRequest() {
        ReportRequest request = new ReportRequest();
        // The pics JSON comes from uploadPhotoModels, which is empty when no photo was attached.
        String uploadJson = SystemUtil.buildPicJson(uploadPhotoModels);
        request.setPics(uploadJson);
        request.setRemark(et_content.getText().toString().trim());
        // The token comes from the logged-in user held by the application.
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        // The report type is sent as the label text chosen in the wheel dialog.
        request.setReportType(tv_report.getText().toString());
        request.setConfigure(MYApi.getDevice());
        request.setToUid(mUid);
        return request;
    }

    @Override
    public void onCommitDataSuccess(String msg) {
        // Shows the server's message and closes the screen.
        ToastUtil.showToast(this, msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
