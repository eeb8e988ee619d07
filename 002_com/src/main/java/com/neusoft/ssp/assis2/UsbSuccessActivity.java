/*
 * Displays the usb_success layout and does nothing more; its AssisApi and button fields are never
 * assigned here.
 */
package com.neusoft.ssp.assis2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class UsbSuccessActivity extends Activity {
	
	AssisApi assApi = null;
	Button  btnConnect = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usb_success);
	}

}
