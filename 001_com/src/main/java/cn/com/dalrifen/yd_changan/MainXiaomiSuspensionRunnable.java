/*
 * Runnable that opens Suspension from MainActivity without requesting a result; MainActivity stays
 * open beneath it.
 */
package cn.com.dalrifen.yd_changan;

import android.content.Intent;

class MainXiaomiSuspensionRunnable implements Runnable {

    final MainActivity mainActivity;

    MainXiaomiSuspensionRunnable(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    public void run() {
        Intent intent = new Intent(mainActivity, Suspension.class);
        mainActivity.startActivity(intent);
    }

}
