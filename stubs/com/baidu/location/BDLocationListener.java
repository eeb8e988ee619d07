// Stand-in for the Baidu location SDK (not served by any registry): the listener interface that
// LocationClient calls back with each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
