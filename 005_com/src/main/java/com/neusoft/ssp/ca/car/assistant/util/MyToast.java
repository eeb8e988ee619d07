package com.neusoft.ssp.ca.car.assistant.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one still showing.
 */
public class MyToast {
	private static Toast toast;

	public static void showToast(String msg, Context context) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}
}
