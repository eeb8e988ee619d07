/*
 * Click handler that finishes the PhoneDevelopment screen it holds; its two sibling listeners
 * behave the same way.
 */
package cn.com.dalrifen.yd_changan;

import android.view.View;

class PhoneDevelopmentCloseListener implements View.OnClickListener {

    final PhoneDevelopment phoneDevelopmentActivity;

    PhoneDevelopmentCloseListener(PhoneDevelopment phoneDevelopmentActivity){
        this.phoneDevelopmentActivity = phoneDevelopmentActivity;
    }

    public void onClick(View v) {
        phoneDevelopmentActivity.finish();
    }

}
