/*
 * Answers connectivity questions through ConnectivityManager: whether any network is active and
 * available, whether Wi-Fi or mobile is up, and what type the active network is. Each call queries
 * the system service again, and nothing is cached.
 */
package com.mt.qualanex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which is reported as false. The method checks
        // isAvailable rather than isConnected.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Check WIFI is connected
     *
     * @param context
     * @return true is connected otherwise false
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports whether WiFi is connected, which is not the same as the active connection being
        // WiFi.
        NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }

    public boolean isMobileConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports whether the mobile network is available, not whether it is connected; a null
        // NetworkInfo gives false.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            return mMobileNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Get network type
     *
     * @param context
     * @return -1：没有网络 1：WIFI网络 0：MOBILE网络
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            // Returns the ConnectivityManager type constant, where TYPE_WIFI is 1 and TYPE_MOBILE
            // is 0 as the javadoc lists. Other active network types come back as their own
            // constant values, not as -1.
            return mNetworkInfo.getType();
        }
        return -1;
    }

}
