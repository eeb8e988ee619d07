/*
 * Ignores taps; UpdateListAdapter binds it to status-3 rows that have no install package path.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class NoOpListener implements View.OnClickListener{

	
	final UpdateListAdapter outer;
	
	NoOpListener( UpdateListAdapter outer){
		this.outer = outer;
	}
	
	public void onClick(View v) {

	}

}
