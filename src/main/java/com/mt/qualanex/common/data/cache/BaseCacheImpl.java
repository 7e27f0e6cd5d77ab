/*
 * Caches one parsed response per subclass as a JSON file at cacheDir/modelName/fileName under the
 * app cache directory. put serialises the response, hands the file write to the JobExecutor and
 * records the write time in shared preferences. isExpired compares that time with expirationTime
 * and schedules deletion of a stale file. get reads the file and parses it back into
 * getResponseClass() on an Rx Observable. Subclasses supply the class, the directory name and the
 * file name, and these also form the preferences key.
 */
package com.mt.qualanex.common.data.cache;

import android.util.Log;

import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.BaseResponse;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.ThreadExecutor;
import com.mt.qualanex.utils.JsonParser;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseCacheImpl implements ICache {

    private static final String SETTINGS_FILE_NAME = "com.marryu.SETTINGS";
    private static final String SETTINGS_KEY_LAST_CACHE_UPDATE = "last_cache_update_";

    private static final String DEFAULT_FILE_NAME = "user_";
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long EXPIRATION_TIME = 10 * 60 * 1000;

    private File cacheDir;

    private ThreadExecutor threadExecutor;

    public BaseCacheImpl() {
        this.cacheDir = MYApplication.getInstance().getCacheDir();
        this.threadExecutor = JobExecutor.getInstance();
    }

    protected abstract Class<? extends BaseResponse> getResponseClass();

    protected abstract String getModelName();

    protected abstract String getFileName();

    /**
     * Starts at EXPIRATION_TIME; setExpirationTime changes it for this instance only, and
     * isExpired reads it on every call.
     */
    private long expirationTime = EXPIRATION_TIME;

    public void setExpirationTime(long expirationTime){
        this.expirationTime = expirationTime;
    }

    @Override
    public Observable<BaseResponse> get() {
        // The body runs on each subscription, and any read or parse exception goes to onError
        // instead of onNext.
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                try {
                    File userEntityFile = buildFile();
                    String fileContent = FileManager.readFileContent(userEntityFile);
                    BaseResponse response = JsonParser.parserObject(fileContent, getResponseClass());
                    Log.e("Cache", "response==null"+(response==null));
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public File buildFile() {
        File fileDir = buildDir();
        File file = new File(fileDir.getAbsolutePath()
                + File.separator + getFileName());
        return file;
    }

    /**
     * mkdirs runs on every call, so the model directory exists before any read or write; it does
     * nothing when the directory is already there.
     */
    private File buildDir() {
        File fileDir = new File(cacheDir.getPath()
                + File.separator
                + getModelName()
                + File.separator);
        fileDir.mkdirs();
        return fileDir;
    }

    @Override
    public void put(BaseResponse response) {
        if (response != null) {
            File userEntityFile = this.buildFile();
            String jsonString = JsonParser.object2Json(response);
            // The write runs on the executor thread, so the file may not exist yet when put
            // returns, even though the timestamp below is already recorded.
            this.executeAsynchronously(new CacheWriter(userEntityFile, jsonString));
            this.setLastCacheUpdateTimeMillis();
        }
    }

    private void setLastCacheUpdateTimeMillis() {
        long currentMillis = System.currentTimeMillis();
        // Key example: model name profile and file name 42 give last_cache_update_profile_42, so
        // each subclass file keeps its own timestamp.
        FileManager.writeToPreferences(MYApplication.getInstance(), SETTINGS_FILE_NAME,
                SETTINGS_KEY_LAST_CACHE_UPDATE + getModelName() + "_" + getFileName(), currentMillis);
    }

    private long getLastCacheUpdateTimeMillis() {
        return FileManager.getFromPreferences(MYApplication.getInstance(),
                SETTINGS_FILE_NAME, SETTINGS_KEY_LAST_CACHE_UPDATE + getModelName() + "_" + getFileName());
    }

    @Override
    public boolean isCached() {
        File userEntityFile = this.buildFile();
        return FileManager.exists(userEntityFile);
    }

    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = this.getLastCacheUpdateTimeMillis();

        // Example with the default 600000: last update at 1,000,000 and now at 1,700,000 gives
        // 700,000, which is above the limit, so the file counts as expired and is scheduled for
        // deletion.
        boolean expired = ((currentTime - lastUpdateTime) > expirationTime);

        if (expired) {
            this.evictFile(this.buildFile());
        }

        return expired;
    }

    @Override
    public void evictFile(File file) {
        this.executeAsynchronously(new CacheEvictor(file));
    }

    @Override
    public void evictAll() {
        // Passes the whole app cache directory, so CacheEvictor clears all of its contents, not
        // just one model's file.
        this.executeAsynchronously(new CacheEvictor(this.cacheDir));
    }

    private void executeAsynchronously(Runnable runnable) {
        this.threadExecutor.execute(runnable);
    }

    /**
     * At run time, clears a directory's contents or removes a single file, depending on whether
     * the path is a directory.
     */
    private static class CacheEvictor implements Runnable {
        private final File cacheFile;

        CacheEvictor(File File) {
            this.cacheFile = File;
        }

        @Override
        public void run() {
            if (cacheFile.isDirectory()) {
                FileManager.clearDirectory(this.cacheFile);
            } else {
                FileManager.removeFile(this.cacheFile);
            }
        }
    }

    /**
     * Carries the target file and the already serialised JSON so that the write can run off the
     * caller's thread.
     */
    private static class CacheWriter implements Runnable {

        private final File fileToWrite;
        private final String fileContent;

        CacheWriter(File fileToWrite, String fileContent) {
            this.fileToWrite = fileToWrite;
            this.fileContent = fileContent;
        }

        @Override
        public void run() {
            FileManager.writeToFile(fileToWrite, fileContent);
        }
    }
}
