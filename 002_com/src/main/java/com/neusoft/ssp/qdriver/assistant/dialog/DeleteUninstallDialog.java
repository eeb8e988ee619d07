/*
 * Confirms deleting a named item and shows a tappable image that toggles whether the item is also
 * uninstalled. The starting choice comes from the constructor and is drawn in onCreate. Each tap
 * on the image flips the choice, redraws the image and writes the choice into the static
 * AccountFragmentInstall.isuninstall, which is how it reaches code outside this dialog. Every
 * click, on the image or on either button, goes first to the caller's listener.
 */
package com.neusoft.ssp.qdriver.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;
import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentInstall;

public class DeleteUninstallDialog extends Dialog implements OnClickListener {

	private Button cancelBtn,deleteBtn;
	private DeleteUninstallDialogListener listener = null;
	private Context context;
	private int width,height;
	private TextView deletename;
	private ImageView img_isuninstall;
	private String name;
	/**
	 * This starts as true, but both constructors overwrite it with the caller's value before
	 * onCreate reads it.
	 */
	private boolean isuninstall = true;

	public interface DeleteUninstallDialogListener {
		void onClick(View v);
	}

	public DeleteUninstallDialog(Context context, int width, int height,
			int layout, int style, DeleteUninstallDialogListener listener,String name,boolean isuninstall) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.name = name;
		this.isuninstall = isuninstall;
	}

	public DeleteUninstallDialog(Context context,
			int layout, int style, DeleteUninstallDialogListener listener,String name,boolean isuninstall) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.listener = listener;
		this.name = name;
		this.isuninstall = isuninstall;
	}
	
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		int topBottomMargin = 60;
		lp.gravity = Gravity.CENTER;
		// The window moves up 60 dp from center, converted to pixels, so at density 2.0 the offset
		// is -120 px.
		lp.y = -(int) (topBottomMargin * density);
		dialogWindow.setAttributes(lp);
		img_isuninstall = (ImageView) findViewById(R.id.img_isuninstall);
		// This only draws the starting state. The static flag in AccountFragmentInstall is not
		// written here, so it keeps its earlier value until the image is tapped.
		if (isuninstall) {
			img_isuninstall.setImageResource(R.drawable.accountfragment_dialog_uninstall_select);
		}else {
			img_isuninstall.setImageResource(R.drawable.accountfragment_dialog_uninstall_unselect);
		}
		img_isuninstall.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.deleteuninstallcancleButton);
		deleteBtn = (Button) findViewById(R.id.deleteuninstallloginButton);
		deletename = (TextView) findViewById(R.id.deleteuninstallname);
		cancelBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		deletename.setText("是否删除"+name);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before the toggle below. While it handles an image tap, the local flag
		// and AccountFragmentInstall.isuninstall still hold the value from before that tap.
		listener.onClick(v);
		switch (v.getId()) {
		case R.id.img_isuninstall:
			isuninstall = !isuninstall;
			if (isuninstall) {
				img_isuninstall.setImageResource(R.drawable.accountfragment_dialog_uninstall_select);
			}else {
				img_isuninstall.setImageResource(R.drawable.accountfragment_dialog_uninstall_unselect);
			}
			AccountFragmentInstall.isuninstall = isuninstall;
			break;

		default:
			break;
		}
	}

}
