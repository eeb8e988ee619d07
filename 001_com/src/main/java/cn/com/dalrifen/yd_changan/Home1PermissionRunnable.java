/*
 * Runnable that opens AppPermission from Home1Activity without asking for a result, unlike
 * Home1PermissionForResultRunnable, which passes request code 2.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class Home1PermissionRunnable implements Runnable {
    /**
     * 当前Activity
     */
    final Home1Activity home1Activity;

    Home1PermissionRunnable(Home1Activity home1Activity){
        this.home1Activity = home1Activity;
    }
    public void run() {
        Intent intent = new Intent(home1Activity,AppPermission.class);
        home1Activity.startActivity(intent);
    }
}
