/*
 * Runnable that opens HorizontalXM from Home1Activity with request code 4, so the result returns
 * to Home1Activity.onActivityResult under that code.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class Home1HorizontalXmRunnable implements Runnable {
    final Home1Activity home1Activity;

    Home1HorizontalXmRunnable(Home1Activity home1Activity){
        this.home1Activity = home1Activity;
    }

    public void run() {
        Intent intent = new Intent(home1Activity, HorizontalXM.class);
        home1Activity.startActivityForResult(intent,4);
    }
}
