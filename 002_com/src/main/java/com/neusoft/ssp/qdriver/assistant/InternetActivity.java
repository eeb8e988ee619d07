/*
 * Displays the activity_internet layout and adds no behaviour of its own.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Activity;
import android.os.Bundle;

public class InternetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);
    }
    
}
