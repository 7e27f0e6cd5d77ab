/*
 * Drives the voice-record screen: uploading a voice file, committing the record, deleting it and
 * fetching the audio for playback. Upload, commit and delete go through RecordApi listeners and
 * show a loading state first. On success each checks errCode: 0 forwards the response to the view,
 * and any other value shows the server message. Downloading instead goes through an Rx chain on
 * RecordRepositoryImpl, running on the JobExecutor thread and delivering to
 * DownloadRecordSubscriber on the UI thread. That subscriber checks the returned path on disk;
 * when the file is gone, it evicts the cached entry and asks the view to reload the URL.
 */
package com.mt.qualanex.module.mine.presenter;

import com.mt.qualanex.common.presenter.DefaultPresenter;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.mine.api.RecordApi;
import com.mt.qualanex.module.mine.data.cache.RecordCacheImpl;
import com.mt.qualanex.module.mine.data.repository.RecordRepository;
import com.mt.qualanex.module.mine.data.repository.RecordRepositoryImpl;
import com.mt.qualanex.module.mine.request.DelRecordRequest;
import com.mt.qualanex.module.mine.request.FileRequest;
import com.mt.qualanex.module.mine.request.RecordRequest;
import com.mt.qualanex.module.mine.request.VoiceDownloadRequest;
import com.mt.qualanex.module.mine.response.DelRecordResponse;
import com.mt.qualanex.module.mine.response.RecordResponse;
import com.mt.qualanex.module.mine.response.VoiceDownloadResponse;
import com.mt.qualanex.module.mine.view.RecordView;
import com.mt.qualanex.module.register.response.FileResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RecordPresenter extends DefaultPresenter<RecordView> {
    public void uploadVoice(final FileRequest request) {
        getView().showLoading();
        RecordApi.getInstance().uploadVoice(request, new RecordApi.OnUploadVoiceListener() {
            @Override
            public void onUploadSuccess(FileResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        // Copies the size from the request into the response as the voice length,
                        // so the view receives it together with the upload result.
                        response.setVoiceLength(request.getSize());
                        getView().onUploadVoiceSuccess(response);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    public void commitData(final RecordRequest request){
        getView().showLoading();
        RecordApi.getInstance().commitData(request, new RecordApi.OnCommitDataListener() {
            @Override
            public void onCommitSuccess(RecordResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        // The request's size is carried over onto the response before the response
                        // reaches the view.
                        response.setSize(request.getSize());
                        getView().onCommitDataSuccess(response);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    public void delVoice(DelRecordRequest request){
        getView().showLoading();
        RecordApi.getInstance().delVoice(request, new RecordApi.OnDelVoiceListener() {
            @Override
            public void onDelVoiceSuccess(DelRecordResponse response) {
                if (isViewAttached()) {
                    if (response.getErrCode() == 0) {
                        getView().onDelVoiceSuccess(response);
                    } else {
                        getView().showError(response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    public void downloadRecordVoice(VoiceDownloadRequest request){
        // A fresh repository is created for each download, so nothing is shared between calls.
        RecordRepository recordRepository = new RecordRepositoryImpl();
        recordRepository.download(buildMapParams(request))
                .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                .observeOn(UIThread.getInstance().getScheduler())
                .subscribe(new DownloadRecordSubscriber(request.getUrl()));
    }

    /**
     * Holds the source URL so that a missing local file can be traced back to its cache entry and
     * reloaded.
     */
    private class DownloadRecordSubscriber extends Subscriber<BaseResponse>{
        private String url;

        DownloadRecordSubscriber(String url) {
            this.url = url;
        }

        /**
         * Completion needs no action; every result is handled per item in onNext.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showError();
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (isViewAttached()) {
                if (baseResponse.getErrCode() == 0) {
                    // The cast relies on the repository emitting a VoiceDownloadResponse for a
                    // download; it is reached only after errCode 0.
                    VoiceDownloadResponse response = (VoiceDownloadResponse)baseResponse;
                    File soundFile = new File(response.getPath());
                    // A successful response can still point to a path that no longer exists on
                    // disk.
                    if (soundFile.exists()) {
                        getView().onDownloadRecordSuccess(response);
                    } else {
                        // Evicts the cache entry for this URL, then lets the view request the
                        // record again so a new download can take place.
                        RecordCacheImpl recordCache = new RecordCacheImpl();
                        recordCache.evictFile(recordCache.getFile(url));
                        getView().reloadRecord(url);
                    }
                } else {
                    getView().showError(baseResponse.getErrMsg());
                }
            }
        }
    }

    /**
     * Builds the download parameters for RecordRepository.download: the source url, the target
     * folder under the key fold, and fileName. Values are put exactly as the request returns them.
     */
    public Map<String, String> buildMapParams(VoiceDownloadRequest voiceDownloadRequest) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", voiceDownloadRequest.getUrl());
        paramsMap.put("fold", voiceDownloadRequest.getFold());
        paramsMap.put("fileName", voiceDownloadRequest.getFileName());
        return paramsMap;
    }
}
