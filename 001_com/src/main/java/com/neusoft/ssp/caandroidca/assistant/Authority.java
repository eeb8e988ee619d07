/*
 * Shows a full-screen permission notice on a button whose click goes to AuthorityCloseListener.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.neusoft.ssp.caandroidcar.assistant.R;

public class Authority extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.authority);
		Button btn = (Button) findViewById(R.id.crime_finish);
		btn.setBackgroundResource(R.drawable.pic_quanxian);
		btn.setOnClickListener(new AuthorityCloseListener(this));
	}

}
