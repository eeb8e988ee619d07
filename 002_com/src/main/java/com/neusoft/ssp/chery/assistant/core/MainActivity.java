package com.neusoft.ssp.chery.assistant.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.example.com.neusoft.ssp.chery.assistant.core.R;

/**
 * Launcher activity; its only job here is to create the AssistantCoreApi singleton with this
 * context.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Passing the activity as context means the singleton keeps a reference to this activity
		// for the life of the process.
		AssistantCoreApi.getInstance(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
