package cn.com.dalrifen.yd_changan.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewHelper {

	public static void setHidden(View view, boolean hidden) {
		view.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	/**
	 * Closes the soft keyboard before the screen goes back.
	 */
	public static void prepareBack(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
