package cn.com.dalrifen.yd_changan;

import android.content.Intent;

/**
 * Same action as MainSuspensionRunnable: it opens Suspension from MainActivity and asks for no
 * result.
 */
class MainSuspensionRunnable2 implements Runnable {

    /**
     * 当前Activity
     */
    final MainActivity mainActivity;

    MainSuspensionRunnable2(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    public void run() {
        Intent intent = new Intent(mainActivity, Suspension.class);
        mainActivity.startActivity(intent);
    }

}
