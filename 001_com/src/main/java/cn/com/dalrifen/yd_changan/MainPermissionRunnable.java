/*
 * Runnable that opens AppPermission from MainActivity with request code 2, so the result comes
 * back to MainActivity.onActivityResult under that code.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class MainPermissionRunnable implements Runnable {

    /**
     * 当前Activity
     */
    final MainActivity mainActivity;

    MainPermissionRunnable(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    public void run() {
        Intent intent = new Intent(mainActivity, AppPermission.class);
        mainActivity.startActivityForResult(intent, 2);
    }
}
