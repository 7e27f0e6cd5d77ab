// Stand-in for the Baidu location SDK's BDLocation (device/cloud location SDK, replaced by an in-process stand-in).
package com.baidu.location;

/**
 * One location result. getLocType() tells whether it holds a position: TypeNetWorkLocation (161)
 * when it does, TypeServerError (167) when locating failed.
 */
public class BDLocation {

    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
