/*
 * Collects a feedback description, an optional phone number and up to six photos, then submits
 * them through FeedbackPresenter. Photos come back from a custom album screen in onActivityResult
 * and go into a CertAdapter shown in the grid, and an AddPreviewDeleteEvent from EventBus removes
 * one by position. Submitting first checks the description, then either commits at once when no
 * photos are attached or has the presenter upload them first. Only after uploadPhotoSuccess finds
 * the uploads finished and complete does commitData build the picture list from their URLs. The
 * EventBus registration in init is paired with the unregistration in onDestroy.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.module.mine.adapter.CertAdapter;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.presenter.FeedbackPresenter;
import com.mt.qualanex.module.mine.view.FeedbackView;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.photoselector.model.PhotoModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseMvpActivity<FeedbackView, FeedbackPresenter> implements FeedbackView {
    @Bind(R.id.gv_photos)
    GridView gv_photos;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_content)
    EditText et_content;
    CertAdapter adapter;
    /**
     * Matches the album screen's result in onActivityResult; any other request code is ignored
     * there.
     */
    private static final int REQUEST_CODE_ALBUM = 1024;
    /**
     * Caps the number of photos the adapter may hold; the album is asked only for the slots still
     * free.
     */
    private static final int MAX_COUNT = 6;

    @Override
    public void setTitle() {
        tvTitle.setText("意见反馈");
        tvRight.setText("提交");
    }

    @NonNull
    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_feedback);
        init();
    }

    private void init() {
        // Needed for onEventMainThread to receive delete events; the matching unregister in
        // onDestroy stops the bus holding a finished activity.
        EventBus.getDefault().register(this);
        adapter = new CertAdapter(this, R.layout.mine_item_feedback);
        gv_photos.setAdapter(adapter);
    }

    @OnClick({R.id.iv_feedback_photo, R.id.tv_right, R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                uploadPhoto();
                break;
            case R.id.iv_feedback_photo:
                // With 4 photos already in the grid, num is 6 - 4 = 2, so the album allows at most
                // two more picks; at 6 photos only a toast is shown.
                if (adapter.getCount() < MAX_COUNT) {
                    int num = MAX_COUNT - adapter.getCount();
                    Navigetor.navigateToCustomAlbum(this, REQUEST_CODE_ALBUM, num);
                } else {
                    ToastUtil.showToast(this, "已达到最大张数");
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    if (data != null && data.getExtras() != null) {
                        @SuppressWarnings("unchecked")
                        List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
                                .getSerializable("photos");
                        List<StatefulPhotoModel> filterdPhotos = new ArrayList<>();
                        boolean exceedLimit = false;// 是否过滤了大于5M的图片
                        if (photos != null && !photos.isEmpty()) {
                            for (int i = 0; i < photos.size(); i++) {
                                // Each picked PhotoModel is wrapped in a StatefulPhotoModel, the
                                // item type the adapter holds and the upload path later inspects.
                                StatefulPhotoModel photoModel = new StatefulPhotoModel(photos.get(i));
                                filterdPhotos.add(photoModel);
                            }
                            if (exceedLimit) {
                                ToastUtil.showToast(this, "过滤了大于5M的图片");
                            }
                            // A null or empty selection skips this, so the adapter is never handed
                            // an empty list.
                            adapter.addAll(filterdPhotos);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void uploadPhoto() {
        // An empty description stops here with a toast. With no photos the text is committed
        // directly; otherwise the commit waits until uploadPhotoSuccess sees every upload done.
        if (validate()) {
            if (adapter.getCount() == 0) {
                commitData();
            } else {
                presenter.uploadPhoto(adapter.getData());
            }
        }
    }

    private boolean validate() {
        // Trimming means a description of only spaces counts as empty.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtil.showToast(this, "请完善问题描述");
            return false;
        }
        return true;
    }

    /**
     * Acts only when isUploadFinish holds for the adapter's data. It then commits if isAllUploaded
     * also holds, and otherwise just dismisses the waiting dialog without sending anything.
     */
    @Override
    public void uploadPhotoSuccess() {
        if (isUploadFinish(adapter.getData())) {
            if (isAllUploaded(adapter.getData())) {
                commitData();
            } else {
                dismissWaitingDialog();
            }
        }
    }

    @Override
    public void commitData() {
        // With two photos whose URLs are u1 and u2, the loop builds [{"pic":"u1"},{"pic":"u2"}]
        // once the trailing comma is removed. With no photos, pics stays empty and an empty string
        // is sent.
        StringBuilder pics = new StringBuilder();
        if (adapter.getCount() != 0) {
            pics.append("[");
            for (int i = 0; i < adapter.getData().size(); i++) {
                pics.append("{");
                pics.append("\"");
                pics.append("pic");
                pics.append("\"");
                pics.append(":");
                pics.append("\"");
                pics.append(adapter.getData().get(i).getUrl());
                pics.append("\"");
                pics.append("},");
            }
            // The count check above guarantees at least one entry, so there is always a trailing
            // comma here to drop.
            pics.deleteCharAt(pics.length() - 1);
            pics.append("]");
        }
        presenter.commitData(pics.toString(), et_phone.getText().toString().trim(), et_content.getText().toString().trim());
    }

    @Override
    public void commitDataSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "提交成功，感谢您的反馈我们会尽快回复您");
        finish();
    }

    @Override
    public void showLoading() {
        // Keeps a second waiting dialog from being shown while one is already up.
        if (!isWaitingDialogShowing()) {
            showWaitingDialog();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
    }

    /**
     * EventBus calls this on the main thread. The event's position indexes the adapter's current
     * list, so it must come from that same list.
     */
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        int position = event.getPosition();
        adapter.remove(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
