package com.neusoft.ssp.ca.car.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.ssp.ca.car.assistant.R;

/**
 * One shortcut slot of the car desktop: an icon over a label. A slot shows an app, an empty
 * "add" slot (whose label carries the id tvLeftAdd or tvRightAdd for its click), or a bottom-bar
 * icon alone.
 */
public class DesktopAppWidget extends LinearLayout {
	private ImageView imgApp;
	private TextView txtApp;

	public DesktopAppWidget(Context context) {
		this(context, null);
	}

	public DesktopAppWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		imgApp = new ImageView(context);
		txtApp = new TextView(context);
		txtApp.setGravity(Gravity.CENTER);
		addView(imgApp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(txtApp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** Bottom-bar slot: the icon alone. */
	public void setBottomAppNormal(int iconId) {
		imgApp.setImageResource(iconId);
		txtApp.setVisibility(View.GONE);
	}

	/** Bottom-bar slot in desktop management: the icon alone. */
	public void setBottomAddIndesktop(int iconId) {
		setBottomAppNormal(iconId);
	}

	/** Empty left slot whose "+" label takes the click that adds an app. */
	public void setAddAppItemLeft() {
		setAddAppItem(R.id.tvLeftAdd);
	}

	/** Empty right slot whose "+" label takes the click that adds an app. */
	public void setAddAppItemRight() {
		setAddAppItem(R.id.tvRightAdd);
	}

	private void setAddAppItem(int labelId) {
		imgApp.setVisibility(View.GONE);
		txtApp.setVisibility(View.VISIBLE);
		txtApp.setId(labelId);
		txtApp.setText("+");
	}

	/** Left slot holding an app. */
	public void setAppInDesktopLeft(String appName, int iconId) {
		setAppInDesktop(appName, iconId);
	}

	/** Right slot holding an app. */
	public void setAppInDesktopRight(String appName, int iconId) {
		setAppInDesktop(appName, iconId);
	}

	private void setAppInDesktop(String appName, int iconId) {
		imgApp.setVisibility(View.VISIBLE);
		imgApp.setImageResource(iconId);
		txtApp.setVisibility(View.VISIBLE);
		txtApp.setText(appName);
	}
}
