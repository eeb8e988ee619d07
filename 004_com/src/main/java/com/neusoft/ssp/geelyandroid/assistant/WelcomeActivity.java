/*
 * Entry screen that starts the download and version update flow. A launch that only brings an
 * existing task forward finishes at once. Otherwise, when the stored serverControl flag is true,
 * it first asks the server for the disable value and hands WelcomeDownLoadListener this screen and
 * the manager; when the flag is false it calls startUpdateFlow directly. The screen finishes
 * itself whenever it stops.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;

import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.AppInitializer;
import com.neusoft.ssp.geelyandroid.assistant.download.ServerControlManager;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

public class WelcomeActivity extends BaseActivity {
    /**
     * Static, so other classes can reach the current welcome screen and the context set in
     * onCreate.
     */
    public static Activity instance;
    public static Context appContext;
    private SspAssisManager assisClient = null;
    private ServiceConnection serviceConnection = new WelcomeMessageConnection(
            this);
    AppInitializer updateManager = null;

    /**
     * isRefreshing is reset and the server URL configured before WelcomeInitThread starts;
     * appContext, used for the asset copy, must already be set, as onCreate does.
     */
    final void startUpdateFlow() {
        setContentView(R.layout.activity_welcomen);
        instance = this;
        AppGlobals.isRefreshing = false;
        this.updateManager = AppInitializer.getInstance(instance);

        this.updateManager.configureServerUrl();

        new WelcomeInitThread(this).start();
        StorageManager storageManager = StorageManager.getInstance(instance);
        String carAssistantPath = storageManager.getCarLinkDir()
                + "/GeelyCarAssistant.apk";
        this.updateManager.copyAssetFile(appContext, "GeelyCarAssistant.apk",
                carAssistantPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断app是否被启动过
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else { //正式启动，开始下载和版本更新流程
            appContext = this;
            ServerControlManager mServerControlManager = ServerControlManager
                    .getInstance(appContext);
            if ((mServerControlManager.prefs.getBoolean("serverControl"))) {
                Log.i("zhang", "serverControl============="
                        + mServerControlManager.prefs.getBoolean("serverControl"));
                //获取disable值
                mServerControlManager.downloadApi
                        .getDisableValue(new WelcomeDownLoadListener(this,
                                mServerControlManager));
            } else {
                //开始下载和版本更新
                startUpdateFlow();
            }
        }
    }

    @Override
    protected void onStop() {
        // Finishing on stop keeps the welcome screen out of the back stack once another screen
        // covers it.
        finish();
        Log.e("zhang", "Weclome is on stop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
