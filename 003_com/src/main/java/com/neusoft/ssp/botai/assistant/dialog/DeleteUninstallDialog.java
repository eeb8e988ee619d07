/*
 * Shows a delete confirmation dialog with a name, cancel and delete buttons, and an image that
 * switches an uninstall choice between an on picture and an off picture. Every click, including
 * one on that image, goes first to the caller's listener. A click on the image then flips the
 * local flag, swaps the picture and copies the flag into the static
 * AccountFragmentInstall.isuninstall for other code to read. onCreate sizes and centers the
 * window, then draws the picture from the flag passed to the constructor.
 */
package com.neusoft.ssp.botai.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentInstall;

public class DeleteUninstallDialog extends Dialog implements View.OnClickListener {
	private Button cancelBtn, deleteBtn;
	private TextView deletename;
	private DeleteUninstallDialogListener listener = null;
	private Context context;
	private ImageView img_isuninstall;
	private int width;
	private int height;
	private String name;
	private boolean isuninstall=true;

	public DeleteUninstallDialog(Context context, int width, int height,
			int layout, int style, DeleteUninstallDialogListener listener,
			String name,boolean isuninstall) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.name = name;
		this.isuninstall=isuninstall;
	}

	// 得到屏幕的密度
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void onClick(View v) {
		// This call runs before the toggle below, so when the image is clicked the listener still
		// sees the old value in AccountFragmentInstall.isuninstall.
		listener.onClick(v);
		switch (v.getId()) {
		case R.id.delete_isuninstall:
			
			isuninstall=!isuninstall;
			if (isuninstall) {
				img_isuninstall.setImageResource(R.drawable.upadte_on);
			} else {
				img_isuninstall.setImageResource(R.drawable.upadte_off);
			}
			AccountFragmentInstall.isuninstall=isuninstall;
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置显示位置
		float density = getDensity(this.context);
		// Width and height are dp multiplied by screen density and truncated. For example, 300 at
		// density 1.5 gives 450 pixels and 301 gives 451.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER;
		// This offset is in raw pixels and is not scaled by density.
		lp.y = -10;

		dialogWindow.setAttributes(lp);
		deletename = (TextView) findViewById(R.id.uninstall_deletename);
		deletename.setText(name);
		img_isuninstall=(ImageView)findViewById(R.id.delete_isuninstall);
		if (isuninstall) {
			img_isuninstall.setImageResource(R.drawable.upadte_on);
		} else {
			img_isuninstall.setImageResource(R.drawable.upadte_off);
		}
		img_isuninstall.setOnClickListener(this);
		cancelBtn = (Button) this.findViewById(R.id.uninstall_cancelBtn);
		deleteBtn = (Button) this.findViewById(R.id.uninstall_deleteBtn);
		cancelBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	public interface DeleteUninstallDialogListener {
		public abstract void onClick(View v);
	}
}
