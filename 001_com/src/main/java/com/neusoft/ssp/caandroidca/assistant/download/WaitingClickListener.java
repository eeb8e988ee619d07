/*
 * Ignores taps; UpdateListAdapter binds it to waiting (status 5) rows.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class WaitingClickListener implements View.OnClickListener{
	
	final UpdateListAdapter outer;
	
	WaitingClickListener( UpdateListAdapter outer){
		this.outer = outer;
	}

	public void onClick(View v) {
			
	}
}
