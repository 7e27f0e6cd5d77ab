// Stand-in for the Baidu location SDK's LocationClient (device/cloud location SDK, replaced by an in-process stand-in).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location client. There is no positioning here: start() reports one location, on the main
 * thread, taken from the system properties "location.latitude" and "location.longitude". When
 * both are set to numbers the result has type TypeNetWorkLocation (161) and those coordinates;
 * otherwise it has type TypeServerError (167). Nothing is reported after stop().
 */
public class LocationClient {

    private static final String TAG = "LocationClient";
    public static final String PROPERTY_LATITUDE = "location.latitude";
    public static final String PROPERTY_LONGITUDE = "location.longitude";

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // This stub reads system properties instead of locating. The real client gets the
                // position from GPS, Wi-Fi or cell data.
                BDLocation location = currentLocation();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String latitude = System.getProperty(PROPERTY_LATITUDE);
        String longitude = System.getProperty(PROPERTY_LONGITUDE);
        try {
            if (latitude != null && longitude != null) {
                location.setLatitude(Double.parseDouble(latitude.trim()));
                location.setLongitude(Double.parseDouble(longitude.trim()));
                location.setLocType(BDLocation.TypeNetWorkLocation);
                return location;
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad location setting: " + latitude + "," + longitude);
        }
        location.setLatitude(0);
        location.setLongitude(0);
        location.setLocType(BDLocation.TypeServerError);
        return location;
    }
}
