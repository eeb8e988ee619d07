/*
 * Runnable that starts the MainActivity of the com.neusoft.ssp.caandroidca.assistant package and
 * then finishes Home1Activity.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class Home1LaunchMainRunnable implements Runnable {
    final Home1Activity home1Activity;

    Home1LaunchMainRunnable(Home1Activity home1Activity) {
        this.home1Activity = home1Activity;
    }

    @Override
    public void run() {
        Intent intent;
        intent = new Intent(home1Activity, com.neusoft.ssp.caandroidca.assistant.MainActivity.class);
        home1Activity.startActivity(intent);
        // Finishing after starting removes Home1Activity from the back stack, so pressing back on
        // the new screen does not return to it.
        home1Activity.finish();
    }
}
