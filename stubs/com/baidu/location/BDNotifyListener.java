// Stand-in for the Baidu location SDK: the listener told when the position comes near a point.
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
