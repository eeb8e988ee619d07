/*
 * Confirmation dialog showing an app name with cancel and delete buttons. The constructor sets the
 * layout and stores the size and name, and onCreate then sizes and centers the window and binds
 * the views, so the layout must contain the name text and both buttons. Both buttons route to the
 * given listener.
 */
package com.neusoft.ssp.geelyandroid.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;

public class DeleteDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context;
	private int width;
	private int height;
	private TextView nameText;
	private Button cancelButton;
	private Button deleteButton;
	private String appName;
	private DeleteClickListener listener = null;


	public DeleteDialog(Context context, int width, int height, int layout,
			int theme, DeleteClickListener clickListener, String appName) {
		super(context, theme);
		this.setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = clickListener;
		this.appName = appName;

	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}


	public void onClick(View view){
			// Both buttons come here, so the listener tells them apart by view id; a null listener
			// makes any click throw.
			listener.onDeleteClick(view);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		// width and height are taken as dp and scaled, e.g. 300 at density 2.0 gives 600 px; the
		// cast drops any fraction.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);

		lp.gravity = Gravity.CENTER;
		// Offsets the centered window 10 px from the vertical middle.
		lp.y = -10;
		window.setAttributes(lp);

		nameText = (TextView)findViewById(R.id.textview_deletename);
		nameText.setText(appName);

		cancelButton = (Button)findViewById(R.id.cancel_btn);
		deleteButton = (Button)findViewById(R.id.delete_btn);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

	}
}
