/*
 * Entry screen that closes at once if it was brought to the front of an existing task. Otherwise
 * it shows a welcome layout inside the BaseActivity frame and starts MainActivity straight away,
 * passing the launch extras along only when the accessory marker extra is present.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.util.ActivityUtil;

public class UsbWelcomeActivity extends BaseActivity {
	private void navigateToMain() {
		
	    Intent intent = getIntent();
		if (intent.getStringExtra("is_from_accesory")==null) {
			ActivityUtil.startActivity(UsbWelcomeActivity.instance, MainActivity.class, null, true);
		} else {
			ActivityUtil.startActivity(UsbWelcomeActivity.instance, MainActivity.class, intent.getExtras(), true);
		}
		Log.e("luning", "toMain");
	}

	private static Activity instance;

	public static Activity getInstance() {
		return UsbWelcomeActivity.instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			inflateContent(R.layout.activity_welcomen);
			// Must be set before navigateToMain, which passes this static field as the starting
			// context.
			instance = this;
			navigateToMain();
		}
	}

}
