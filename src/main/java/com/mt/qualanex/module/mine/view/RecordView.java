/*
 * LoadingErrorView for voice recordings, where each action method takes a request object and has a
 * matching success callback. uploadVoice is answered with a FileResponse, commitData with a
 * RecordResponse, and delVoice with a DelRecordResponse. A finished download arrives as a
 * VoiceDownloadResponse, while reloadRecord takes only a recording URL string.
 */
package com.mt.qualanex.module.mine.view;

import com.mt.qualanex.common.view.LoadingErrorView;
import com.mt.qualanex.module.mine.request.DelRecordRequest;
import com.mt.qualanex.module.mine.request.FileRequest;
import com.mt.qualanex.module.mine.request.RecordRequest;
import com.mt.qualanex.module.mine.response.DelRecordResponse;
import com.mt.qualanex.module.mine.response.RecordResponse;
import com.mt.qualanex.module.mine.response.VoiceDownloadResponse;
import com.mt.qualanex.module.register.response.FileResponse;

public interface RecordView extends LoadingErrorView {
    void showLoading();

    void commitData(RecordRequest request);

    void onCommitDataSuccess(RecordResponse recordResponse);

    void reloadRecord(String recordUrl);

    void delVoice(DelRecordRequest request);

    void onDelVoiceSuccess(DelRecordResponse recordResponse);

    void uploadVoice(FileRequest request);

    void onUploadVoiceSuccess(FileResponse fileResponse);

    void onDownloadRecordSuccess(VoiceDownloadResponse response);
}
