/*
 * Welcome screen that starts setup at once: it shows the welcome layout, records itself in the
 * static instance, configures the server URL, starts UsbWelcomeInitThread and copies the bundled
 * car package from assets into the car link directory. Unlike the normal welcome screen, it skips
 * both the brought-to-front check and the server control check.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.ssp.geelyandroid.assistant.download.AppInitializer;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

public class UsbWelcomeActivity extends BaseActivity {

    public static Activity instance;
    AppInitializer updateManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_welcomen);
        instance = this;
        this.updateManager = AppInitializer.getInstance(instance);
        this.updateManager.configureServerUrl();
        new UsbWelcomeInitThread(this).start();
        StorageManager storageManager = StorageManager.getInstance(instance);
        String carAssistantPath = storageManager.getCarLinkDir() + "/GeelyCarAssistant.apk";
        this.updateManager.copyAssetFile(instance, "GeelyCarAssistant.apk", carAssistantPath);
    }
}
