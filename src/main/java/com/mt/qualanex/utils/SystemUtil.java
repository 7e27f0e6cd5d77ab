package com.mt.qualanex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.CropBitmap;
import com.mt.qualanex.module.register.bean.StatefulPhotoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device, file, date and text helpers.
 */
public class SystemUtil {

    /**
     * What Android reports when the real Wi-Fi MAC address is hidden from apps.
     */
    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * A fixed 24-hour day. daysBetween rounds, so days that are an hour longer or shorter still
     * count as one.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private SystemUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the device shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // The framework's own setting is used whenever it exists. The key check below is only a
        // fallback.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Without that setting, a device with neither a menu key nor a back key is taken to have
        // an on-screen bar.
        return !hasMenuKey && !hasBackKey;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's version name, e.g. "2.1.2"; "" when unknown.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The id of the resource name of the given type and package, 0 when there is none.
     */
    public static int getCompentID(String packageName, String type, String name) {
        // Looked up by name at run time, so an unknown name gives 0 instead of throwing.
        return MYApplication.getInstance().getResources().getIdentifier(name, type, packageName);
    }

    /**
     * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or the address Android reports when it is
     * hidden (never null).
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read. The first one found decides the result.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    // No address on wlan0 ends the search, and the method returns the default.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking turns negative bytes into 0 to 255, so each prints as two hex
                    // digits: byte -1 prints as "ff".
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC_ADDRESS;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        // Locale.US keeps Western digits whatever the device language. The date uses the device
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd".
     */
    public static String convertMilliTimeToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * Whole calendar days from start to end (negative when end is earlier).
     */
    public static int daysBetween(Date start, Date end) {
        long startDay = startOfDay(start).getTimeInMillis();
        long endDay = startOfDay(end).getTimeInMillis();
        // Rounding absorbs daylight saving days: two midnights 23 or 25 hours apart still give 1.
        return (int) Math.round((endDay - startDay) / (double) MILLIS_PER_DAY);
    }

    private static Calendar startOfDay(Date date) {
        // Uses the device time zone, so the same two instants can count differently in another
        // zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Age in whole years for a birthday "yyyy-MM-dd" (or "yyyy-M-d"); 0 when it cannot be read.
     */
    public static int getAgeByBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date date;
        try {
            // Lenient parsing accepts "1990-2-3" and ignores any text after the date. Out-of-range
            // parts roll over, so "1990-13-01" reads as 1991-01-01.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday.trim());
        } catch (ParseException e) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // A birthday in the future gives 0 rather than a negative age.
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one until this year's birthday arrives. For 1990-06-15 the
        // age is 33 on 2024-06-14 and 34 on 2024-06-15.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * MD5 of the UTF-8 text as lower-case hex (32 characters).
     */
    public static String md5Hex(String text) {
        // The same digest as Md5Util.hashKeyForDisk. Null text throws.
        return Md5Util.md5(text);
    }

    /**
     * The number of characters typed, counting an emoji or other surrogate pair as one.
     */
    public static int statisticsWordCount(String text) {
        if (text == null) {
            return 0;
        }
        // Counts code points, so "a😀" has length 3 but counts as 2.
        return text.codePointCount(0, text.length());
    }

    /**
     * The uploaded photos as the "pic" JSON the server takes:
     * [{"pic":url,"size":"WxH","desc":text}, ...]. Photos without an uploaded URL (e.g. the
     * "add" placeholder) are left out; size and desc only appear when known.
     */
    public static String buildPicJson(List<StatefulPhotoModel> photos) {
        JSONArray array = new JSONArray();
        if (photos != null) {
            for (StatefulPhotoModel photo : photos) {
                // Null photos and photos without a URL are skipped, so placeholders never reach
                // the array.
                if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
                    continue;
                }
                JSONObject item = new JSONObject();
                try {
                    item.put("pic", photo.getUrl());
                    CropBitmap cropBitmap = photo.getCropBitmap();
                    if (cropBitmap != null && cropBitmap.getWidth() > 0 && cropBitmap.getHeight() > 0) {
                        item.put("size", cropBitmap.getWidth() + "x" + cropBitmap.getHeight());
                    }
                    if (!TextUtils.isEmpty(photo.getDesc())) {
                        item.put("desc", photo.getDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(item);
            }
        }
        return array.toString();
    }

    /**
     * Deletes a file or a directory with everything in it.
     */
    public static void DeleteFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        // listFiles() gives null for a plain file, so a file is deleted at once. Children go
        // first, since a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A failed delete is ignored, and the item stays without any signal.
        file.delete();
    }

    /**
     * The total size of the given files and directories, formatted like "0B", "12.5KB" or
     * "3.20MB".
     */
    public static String getFilesSize(File... files) {
        long total = 0;
        // The files array itself must not be null. No arguments give "0B".
        for (File file : files) {
            total += sizeOf(file);
        }
        return formatSize(total);
    }

    private static long sizeOf(File file) {
        // Null or missing entries add 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Locale.US keeps the dot as the decimal point. 12800 bytes gives "12.50KB", and 3355443
        // bytes gives "3.20MB".
        if (bytes <= 0) {
            return "0B";
        } else if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024d) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024d * 1024)) + "MB";
        }
        return format.format(bytes / (1024d * 1024 * 1024)) + "GB";
    }
}
