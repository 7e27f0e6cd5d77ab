// Stand-in for the Baidu location SDK's BDLocationListener (device/cloud location SDK, replaced by an in-process stand-in).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
