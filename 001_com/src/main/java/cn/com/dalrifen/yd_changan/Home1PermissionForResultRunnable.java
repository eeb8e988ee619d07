/*
 * Runnable that opens AppPermission from Home1Activity with request code 2, so its outcome is
 * delivered to Home1Activity.onActivityResult.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class Home1PermissionForResultRunnable implements Runnable {

    final Home1Activity home1Activity;

    Home1PermissionForResultRunnable(Home1Activity home1Activity){
        this.home1Activity = home1Activity;
    }

    public void run() {
        Intent intent = new Intent(home1Activity, AppPermission.class);
        home1Activity.startActivityForResult(intent, 2);
    }

}
