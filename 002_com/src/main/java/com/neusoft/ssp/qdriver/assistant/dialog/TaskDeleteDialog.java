/*
 * Confirms deleting a task with a cancel button, a delete button and a tappable image that toggles
 * an uninstall choice. The choice starts as true. Each tap flips it, redraws the image and copies
 * it into the static AccountFragmentInstall.isuninstall. Every click goes first to a listener
 * typed as DeleteUninstallDialog.DeleteUninstallDialogListener, which tells the views apart by id.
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

public class TaskDeleteDialog extends Dialog implements OnClickListener {

	private Button cancelBtn,deleteBtn;
	private TextView deletename;
	private DeleteUninstallDialog.DeleteUninstallDialogListener listener = null;
	private Context context;
	private int width,height;
	private ImageView img_isuninstall;
	private boolean isuninstall = true;
	private String name;

	public interface DeleteUninstallDialogListener {
		void onClick(View v);
	}

	public TaskDeleteDialog(Context context, int width, int height,
			int layout, int style, DeleteUninstallDialog.DeleteUninstallDialogListener listener) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		int topBottomMargin = 10;
		// Sizes are in dp, so 280 at density 3.0 becomes 840 px. The y offset of -10 below is not
		// scaled, so it stays 10 px at any density.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER;
		lp.y = -topBottomMargin;
		dialogWindow.setAttributes(lp);
		// The layout must contain img_task_isuninstall, task_cancleButton and task_deleteButton,
		// because each lookup is used without a null check.
		img_isuninstall = (ImageView) findViewById(R.id.img_task_isuninstall);
		// No constructor sets the flag, so it is true here and the selected image is drawn first.
		// The static flag is not written until the first tap.
		if (isuninstall) {
			img_isuninstall.setImageResource(R.drawable.accountfragment_dialog_uninstall_select);
		}else {
			img_isuninstall.setImageResource(R.drawable.accountfragment_dialog_uninstall_unselect);
		}
		img_isuninstall.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.task_cancleButton);
		deleteBtn = (Button) findViewById(R.id.task_deleteButton);
		cancelBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener sees the click before the flag flips. During an image tap,
		// AccountFragmentInstall.isuninstall still holds the old value while the listener runs.
		listener.onClick(v);
		switch (v.getId()) {
		case R.id.img_task_isuninstall:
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
