/*
 * Runnable that opens HorizontalHW from Home1Activity with request code 5, so the result returns
 * to Home1Activity.onActivityResult under that code.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class Home1HorizontalHwRunnable implements  Runnable {
    final Home1Activity home1Activity;

    Home1HorizontalHwRunnable(Home1Activity home1Activity){
        this.home1Activity = home1Activity;
    }
    public void run() {
        Intent intent = new Intent(home1Activity, HorizontalHW.class);
        home1Activity.startActivityForResult(intent,5);
    }
}
