/*
 * Handles the two buttons of the permission dialog held on MainActivity: cancel only closes it,
 * while the confirm button closes it and then starts two activities in turn.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.Intent;
import android.view.View;

import com.neusoft.ssp.caandroidca.assistant.dialog.AuthorityListener;
import com.neusoft.ssp.caandroidcar.assistant.R;

// 权限弹窗按钮监听器
class AuthorityClickListener implements AuthorityListener {

	final MainActivity activity;

	AuthorityClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void handleClick(View v) {
		switch (v.getId()) {
		case R.id.authority_cancel_btn:
			activity.authorityDialog.dismiss();
			break;
		case R.id.authority_btn:
			activity.authorityDialog.dismiss();
			// The system usage-access settings screen is requested first and Authority second, one
			// right after the other.
			Intent usageAccessIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
			activity.startActivity(usageAccessIntent);
			Intent authorityIntent = new Intent(activity, Authority.class);
			activity.startActivity(authorityIntent);
			break;
		default:
			break;
		}

	}
}
