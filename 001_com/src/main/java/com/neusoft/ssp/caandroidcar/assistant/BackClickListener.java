/*
 * Click listener that closes the activity it was built with; the base title bar's back button uses
 * it.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    BackClickListener(BaseActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
    final BaseActivity activity;

}
