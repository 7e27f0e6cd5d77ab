/*
 * Caches downloaded voice recordings in the shared DiskLruCache, keyed by the MD5 disk key of each
 * recording's URL. put streams a VoiceDownloadResponse's input into a cache entry. isCached checks
 * whether the file for the url field exists, and get emits a response pointing at that file's
 * path. The url field is only set by the one-argument constructor, so get and isCached need that
 * constructor, while put takes its key from the response instead.
 */
package com.mt.qualanex.module.mine.data.cache;

import com.mt.qualanex.common.data.cache.ICache;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.module.mine.response.VoiceDownloadResponse;
import com.mt.qualanex.utils.DiskLruCacheUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Md5Util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import libcore.io.DiskLruCache;

import rx.Observable;
import rx.Subscriber;

public class RecordCacheImpl implements ICache {
    DiskLruCache diskLruCache;

    private String url;

    /**
     * Calls this() first so diskLruCache is set before the url is stored.
     */
    public RecordCacheImpl(String url) {
        this();
        this.url = url;
    }

    public RecordCacheImpl() {
        diskLruCache = DiskLruCacheUtil.getDiskLruCache();
    }

    @Override
    public Observable<BaseResponse> get() {
        // The work runs only when a subscriber subscribes, and it emits a single response.
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                VoiceDownloadResponse voiceDownloadResponse = new VoiceDownloadResponse();
                LogUtils.e("RecordCacheImpl get", "url:" + url);
                // getFile must return a file here, or getAbsolutePath throws; the factory only
                // picks the disk store after isCached has found the file.
                voiceDownloadResponse.setPath(getFile(url).getAbsolutePath());
                LogUtils.e("RecordCacheImpl get", voiceDownloadResponse.getPath());
                voiceDownloadResponse.setErrCode(0);
                subscriber.onNext(voiceDownloadResponse);
            }
        });
    }

    @Override
    public void put(BaseResponse resp) {
        VoiceDownloadResponse voiceDownloadResponse = (VoiceDownloadResponse) resp;
        // The key comes from the response's own URL, not the url field, so this also works on an
        // instance built with no URL.
        String key = Md5Util.hashKeyForDisk(voiceDownloadResponse.getUrl());
        try {
            // DiskLruCache.edit returns null while another edit of the same key is open, and in
            // that case the write is skipped.
            DiskLruCache.Editor editor = diskLruCache.edit(key);
            if (editor != null) {
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    int num;
                    // Copies the stream one byte at a time into entry index 0 until read returns
                    // -1; both streams are closed after the copy, whether it ends or throws.
                    try {
                        while (true) {
                            num = voiceDownloadResponse.getInputStream().read();
                            if (num == -1) {
                                break;
                            }
                            outputStream.write(num);
                        }
                    } finally {
                        outputStream.close();
                        voiceDownloadResponse.getInputStream().close();
                    }
                    // Reached only if the copy finished without throwing; an exception jumps to
                    // the catch below, so commit and flush are skipped.
                    editor.commit();
                }
                diskLruCache.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCached() {
        // Guards against getFile returning null before it checks that the file exists.
        return getFile(url) == null ? false : getFile(url).exists();
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void evictAll() {

    }

    @Override
    public void evictFile(File file) {

    }

    /**
     * Maps a URL to its disk key the same way put does, so the same URL finds the entry that put
     * wrote.
     */
    public File getFile(String url) {
        String key = Md5Util.hashKeyForDisk(url);
        return diskLruCache.getFile(key);
    }

    public void remove(String url) throws IOException {
        String key = Md5Util.hashKeyForDisk(url);
        diskLruCache.remove(key);
    }
}
