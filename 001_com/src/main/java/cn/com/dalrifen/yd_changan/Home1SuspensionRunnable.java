/*
 * Runnable that opens the Suspension screen from Home1Activity; no result is requested, and
 * Home1Activity stays open beneath it.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class Home1SuspensionRunnable implements Runnable {
    final Home1Activity home1Activity;

    Home1SuspensionRunnable(Home1Activity home1Activity) {
        this.home1Activity = home1Activity;
    }
    public void run() {
        Intent intent = new Intent(home1Activity, Suspension.class);
        home1Activity.startActivity(intent);
    }
}
