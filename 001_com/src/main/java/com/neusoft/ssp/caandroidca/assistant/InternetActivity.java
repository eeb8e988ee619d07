/*
 * Displays the activity_internet layout and nothing more; it has no fields, listeners or state of
 * its own.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class InternetActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internet);
	}

}
