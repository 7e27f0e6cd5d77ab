package com.mt.qualanex.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualanex.BuildConfig;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * The application object: a process-wide singleton that sets up the image loader, push and chat
 * SDKs and holds the logged-in user.
 */
public class MYApplication extends Application {

    private static final String TAG = "MYApplication";

    /**
     * The same preference file the base activities and fragments use, so values written here
     * (e.g. the switch keys) are read back there.
     */
    public static final String DEFAULT_PREFERENCE = "default_preference";

    /**
     * Manifest meta-data naming the distribution channel.
     */
    private static final String META_CHANNEL = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * 8 * 1024 * 1024 = 8388608 bytes (8 MiB) for the in-memory LRU cache.
     */
    private static final int MEMORY_CACHE_SIZE = 8 * 1024 * 1024;

    private static MYApplication instance;

    /**
     * The full profile of the logged-in user, set at login and cleared on logout.
     */
    public UserInfo currentUserInfo;

    /**
     * Cached row of the LoginUser table; null until first read or after resetLoginUser/logout.
     */
    private LoginUser loginUser;

    private String channelName;

    public static MYApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs. It is set before the SDK setup so
        // anything that reaches getInstance during setup finds this object.
        instance = this;
        initImageLoader();
        initPush();
        initChat();
    }

    /**
     * Universal Image Loader with a memory cache and a disk cache in the app folder (the cache
     * directory when external storage cannot be written).
     */
    private void initImageLoader() {
        File cacheDir = new File(Constants.IMAGE_LOADER_CACHE_PATH);
        // Falls back to the private cache folder when the configured folder is absent and cannot
        // be created. The fallback's mkdirs result is not checked.
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            cacheDir = new File(getCacheDir(), "imagecache");
            cacheDir.mkdirs();
        }
        // The disk cache turns to this folder when cacheDir cannot be used.
        File reserveDir = new File(getCacheDir(), "imagecache_reserve");
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                .diskCache(new UnlimitedDiskCache(cacheDir, reserveDir, new Md5FileNameGenerator()))
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A previous application object of this process (e.g. an earlier test) may have set it up.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(config);
    }

    private void initPush() {
        // Push SDK debug output only in debug builds.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    private void initChat() {
        DemoHXSDKHelper.getInstance().onInit(this);
    }

    /**
     * The stored login user, or null when nobody is logged in. The row is read once and cached.
     */
    public synchronized LoginUser getLoginUser() {
        // A missing row also leaves null, so while logged out every call queries the database
        // again.
        if (loginUser == null) {
            loginUser = LoginUserDao.getInstance().getLoginUser();
        }
        return loginUser;
    }

    /**
     * Drops the cached user, so the next getLoginUser reads the database again.
     */
    public synchronized void resetLoginUser() {
        loginUser = null;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

    /**
     * Forgets the logged-in user: deletes the stored row, clears the token/uid and status preferences
     * and the current profile, and logs out of the chat service.
     */
    public void logout() {
        LoginUser user;
        // Delete and uncache happen under the lock, so a concurrent getLoginUser cannot recache
        // the row between them.
        synchronized (this) {
            user = getLoginUser();
            // When no user is stored, a null uid is passed to the delete.
            LoginUserDao.getInstance().deleteLoginUser(user == null ? null : user.getUid());
            loginUser = null;
        }
        currentUserInfo = null;
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.remove(Constants.PROP_KEY_USER_TOKEN);
        editor.remove(Constants.PROP_KEY_USER_UID);
        editor.remove(Constants.BASE_INFO_STATUS);
        editor.remove(Constants.IDENTITY_STATUS);
        editor.remove(Constants.AUTH_FEE_STATUS);
        editor.remove(Constants.CHARM_STATUS);
        // apply writes the file in the background; later reads in this process already miss the
        // removed keys.
        editor.apply();
        // The chat logout runs last, after all local state is cleared.
        EMChatManager.getInstance().logout();
    }

    /**
     * The distribution channel from the manifest meta-data "UMENG_CHANNEL", or "official".
     */
    public String getChannelName() {
        // Not synchronized: two threads may both look the value up, and both compute the same
        // result.
        if (channelName == null) {
            String name = null;
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // get rather than getString, because a numeric meta-data value is stored as a
                // number; String.valueOf turns it into text.
                if (metaData != null && metaData.get(META_CHANNEL) != null) {
                    name = String.valueOf(metaData.get(META_CHANNEL));
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "no package info: " + e);
            }
            // An empty channel value counts as missing.
            channelName = TextUtils.isEmpty(name) ? DEFAULT_CHANNEL : name;
        }
        return channelName;
    }

    /**
     * The logged-in user's chat account name, md5(uid) in lower case; null when logged out.
     */
    public String getHxUsername() {
        LoginUser user = getLoginUser();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return null;
        }
        // The hex digest is lower-cased, so the account name does not depend on the digest's
        // letter case.
        return SystemUtil.md5Hex(user.getUid()).toLowerCase();
    }

    private SharedPreferences getDefaultPreferences() {
        return getSharedPreferences(DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
    }

    public String readPreference(String key, String defaultValue) {
        return getDefaultPreferences().getString(key, defaultValue);
    }

    public void writePreference(String key, String value) {
        getDefaultPreferences().edit().putString(key, value).apply();
    }
}
