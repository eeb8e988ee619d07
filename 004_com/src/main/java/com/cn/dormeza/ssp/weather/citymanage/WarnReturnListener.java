/*
 * Return button for WarnDetailActivity; a click just finishes that activity, the same as its
 * back-key handling.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class WarnReturnListener implements View.OnClickListener {
	final WarnDetailActivity warnReturnActivity;
    
	WarnReturnListener(WarnDetailActivity warnDetailActivity){
		this.warnReturnActivity = warnDetailActivity;
	}

	@Override
	public void onClick(View v) {
		warnReturnActivity.finish();
	}

}
