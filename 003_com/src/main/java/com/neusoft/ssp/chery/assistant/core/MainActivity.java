package com.neusoft.ssp.chery.assistant.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Host activity that only creates the AssistantCoreApi singleton using this activity as its
 * context.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Being first to call getInstance, this activity context is the one the singleton keeps.
		AssistantCoreApi.getInstance(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
