/*
 * Shows the USB connection result screen and tracks whether it is in the foreground. onCreate
 * shows the access text, then posts a runnable that switches it to the success text 2000 ms later.
 * isVisible is true from onCreate and onResume until onPause or onStop. Each onResume starts a new
 * monitor thread that gets this activity.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.neusoft.ssp.assis2.SspAssisManager;

public final class UsbSuccessActivity extends Activity {

    public static UsbSuccessActivity instance = null;
    boolean isVisible = false;
    private SspAssisManager assisClient;
    Handler handler = new UsbSuccessHandler(this);

    public static Activity getInstance() {
        return instance;
    }

    /**
     * Reads the static SspAssisManager.readyFlag, which is shared state, not state held by this
     * activity's assisClient.
     */
    final boolean isAssisReady() {
        return SspAssisManager.readyFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Log.v("xy", "UsbSuccessActivity create...");

        setContentView(R.layout.activity_internet);
        final TextView textView = ((TextView) findViewById(R.id.textView));
        textView.setText(R.string.txt_acsess);
        assisClient = SspAssisManager.getInstance(this, "com.neusoft.ssp.geelyandroid.assistant");

        // textView is final so the anonymous Runnable can capture it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText(R.string.txt_success);
            }
        }, 2000);

        isVisible = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes Back by sending the task to the background, so the activity is not finished
            // and instance stays set.
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isVisible = true;

        // A new thread starts on every resume, so repeated resumes can leave several monitors
        // running.
        new Thread(new UsbSuccessMonitorRunnable(this)).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }
}
