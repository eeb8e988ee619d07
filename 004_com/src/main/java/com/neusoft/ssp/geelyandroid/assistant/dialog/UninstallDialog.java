/*
 * Uninstall confirmation showing an app name, cancel and delete buttons, and an on/off switch
 * image. The constructor stores the size, the name and the switch's starting state, and onCreate
 * sizes the window from dp and binds the views. Each click is first passed to the listener; a
 * click on the switch then flips the flag, swaps its image and copies the flag into
 * AppListFragment.confirmUninstall.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.appupdate.AppListFragment;

public class UninstallDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context;
	private int width;
	private int height;
	private TextView nameText;
	private Button cancelButton;
	private Button deleteButton;
	private String appName;
	private ImageView switchImage;
	/**
	 * Starting state of the switch; true draws btn_p1 and false draws btn_n1.
	 */
	private boolean checked = true;
	private UninstallClickListener listener = null;


	public UninstallDialog(Context context, int width, int height, int layout,
						   int theme, UninstallClickListener clickListener, String appName, boolean checked) {
		super(context, theme);
		this.setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = clickListener;
		this.appName = appName;
		this.checked = checked;

	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}


	public void onClick(View view){
		// Called before the toggle below, so a switch click reaches the listener before the flag
		// and AppListFragment.confirmUninstall change.
		listener.onUninstallClick(view);
		switch (view.getId()) {
			case R.id.imageview_isuninstall:
				checked = !checked;
				if(checked){
					switchImage.setImageResource(R.drawable.btn_p1);
				}else{
					switchImage.setImageResource(R.drawable.btn_n1);
				}
				// Written on every switch click, so after any such click the static field matches
				// the switch.
				AppListFragment.confirmUninstall = checked;
				break;

			default:
				break;

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = getDensity(context);
		// Same scaling as the other dialogs: 280 dp at density 1.5 gives 420 px.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);

		lp.gravity = Gravity.CENTER;
		lp.y = -10;
		window.setAttributes(lp);

		nameText = (TextView)findViewById(R.id.textview_uninstall_deletename);
		nameText.setText(appName);

		switchImage = (ImageView)findViewById(R.id.imageview_isuninstall);
		// Draws the initial image from the constructor flag, since only clicks change it later.
		if(checked){
			switchImage.setImageResource(R.drawable.btn_p1);
		}else{
			switchImage.setImageResource(R.drawable.btn_n1);
		}
		switchImage.setOnClickListener(this);


		cancelButton = (Button)findViewById(R.id.uninstall_cancel_btn);
		deleteButton = (Button)findViewById(R.id.uninstall_delete_btn);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);


	}
}
