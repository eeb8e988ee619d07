/*
 * ServiceConnection for MainActivity whose two callbacks only write verbose log lines tagged "xy".
 * The binder passed to onServiceConnected is not stored, so this class gives the activity no
 * handle to the service.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 主Activity与服务的连接器
 */
class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;// 主Activity引用

    /**
     * 创建一个实例
     * @param activity 主Activity引用
     */
    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("xy", "call onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.v("xy", "call onServiceDisconnected");
    }

}
