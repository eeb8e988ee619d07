package cn.com.dalrifen.yd_changan;

import android.content.Intent;

/**
 * Same action as MainXiaomiSuspensionRunnable: it opens Suspension from MainActivity and asks for no
 * result.
 */
class MainHuaweiSuspensionRunnable implements Runnable {

    /**
     * 当前Activity
     */
    final MainActivity mainActivity;

    MainHuaweiSuspensionRunnable(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    public void run() {
        Intent intent = new Intent(mainActivity, Suspension.class);
        mainActivity.startActivity(intent);
    }

}
