/*
 * Runs the splash-screen steps for WelcomeActivity according to msg.what. Message 0 carries the
 * logo from LogoDownloadThread; when a bitmap is present, it shows the logo, hides welcomexxx,
 * shows welcome_jump and starts the activity's preloadThread. Message 1 opens GuideViewActivity
 * and message 2 opens MainActivity through ActivityUtil. Other what values are ignored.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.com.dalrifen.yd_changan.GuideViewActivity;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;

class WelcomeHandler extends Handler {

    /**
     * Handler's no-argument constructor binds to the Looper of the thread that creates this
     * object, and the view changes in case 0 need that to be the main thread.
     */
    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e("tag", "handleMessage..." + msg.what);
        if (msg.what == 0) {
            Log.e("tag", "handleMessage 0");
            // show logo page
            Bitmap resourceBitmap = (Bitmap) msg.getData().getParcelable("bitmap");
            // A null here, for example from an undecodable download, leaves the layout unchanged
            // and preloadThread not started.
            if (resourceBitmap != null) {
                Log.e("tag","~~~~~~~~~~~~~~~~图片不是空O(∩_∩)O哈哈~");
                // Passing Resources lets the drawable scale the bitmap for the screen density.
                BitmapDrawable bmpDraw = new BitmapDrawable(
                        WelcomeActivity.appContext.getResources(), resourceBitmap);
                activity.welcomeImage.setImageDrawable(bmpDraw);
                activity.findViewById(R.id.welcomexxx).setVisibility(View.GONE);
                activity.findViewById(R.id.welcome_jump).setVisibility(
                        View.VISIBLE);
                // A Thread can be started only once, so a second message 0 with a bitmap would
                // throw IllegalThreadStateException here.
                activity.preloadThread.start();
            } else {
                Log.e("tag","~~~~~~~~~~~~~~~~图片是空~~~~(>_<)~~~~");
            }
        } else if (msg.what == 1) { // to guide page
            Log.e("tag", "handleMessage 1");
            launchGuideViewActivity();
        } else if (msg.what == 2) {
            // toMain
            Log.e("tag", "handleMessage 2");
            launchMainActivity();
        }
    }

    /**
     * Starts from the static WelcomeActivity.currentActivity rather than the activity field, so it
     * uses whichever instance that static holds; GuideViewActivity is launched the same way.
     */
    private void launchMainActivity() {
        com.neusoft.ssp.caandroidcar.assistant.util.ActivityUtil.startActivity(WelcomeActivity.currentActivity, MainActivity.class,
                null, true);
    }

    private void launchGuideViewActivity() {
        com.neusoft.ssp.caandroidcar.assistant.util.ActivityUtil.startActivity(WelcomeActivity.currentActivity, GuideViewActivity.class,
                null, true);
    }

    /**
     * 外部类WelcomeActivity对象的引用
     */
    final WelcomeActivity activity;
}
