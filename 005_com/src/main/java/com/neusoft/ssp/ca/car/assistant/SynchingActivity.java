/*
 * Activity that only shows the activity_synching layout when created; it keeps no state and adds
 * no other lifecycle or input handling.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.os.Bundle;

/**
 * <p>Title: SynchingActivity.java</p>
 * <p>Description: 主要功能，同步应用列表界面</p>
 */
public class SynchingActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synching);
    }

}
