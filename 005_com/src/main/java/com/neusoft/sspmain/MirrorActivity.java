package com.neusoft.sspmain;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MirrorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Placeholder screen started after mirroring is requested.
		Toast.makeText(MirrorActivity.this, "mirroractivity", 500).show();
	}
	
}
