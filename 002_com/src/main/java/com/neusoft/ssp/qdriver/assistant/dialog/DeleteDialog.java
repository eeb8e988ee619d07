/*
 * Asks the user to confirm deleting a named item, with a cancel button and a delete button. Both
 * constructors set the layout at once; only the first also takes a width and a height. onCreate
 * raises the window and writes the prompt, and each button click goes to the caller's listener,
 * which tells the buttons apart by view id.
 */
package com.neusoft.ssp.qdriver.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.ssp.qdriver.assistant.R;

public class DeleteDialog extends Dialog implements OnClickListener {

	private Button cancelBtn,deleteBtn;
	private DeleteDialogListener listener = null;
	private Context context;
	private int width,height;
	private TextView deletename;
	private String name;

	public interface DeleteDialogListener {
		void onClick(View v);
	}

	public DeleteDialog(Context context, int width, int height,
			int layout, int style, DeleteDialogListener listener,String name) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.name = name;
	}

	public DeleteDialog(Context context,
			int layout, int style, DeleteDialogListener listener,String name) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.listener = listener;
		this.name = name;
	}
	
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		// The lift is given in dp and converted to pixels, so at density 3.0 the y offset is -180
		// px.
		int topBottomMargin = 60;
		lp.y = -(int) (topBottomMargin * density);
		dialogWindow.setAttributes(lp);
		// The layout must contain deletecancleButton, deleteloginButton and deletename, because
		// each lookup is used without a null check.
		cancelBtn = (Button) findViewById(R.id.deletecancleButton);
		deleteBtn = (Button) findViewById(R.id.deleteloginButton);
		cancelBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		deletename = (TextView) findViewById(R.id.deletename);
		// The prompt is 是否删除, then the name, then a question mark. Through string concatenation, a
		// null name shows as the text "null".
		deletename.setText("是否删除"+name+"?");
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

}
