/*
 * Shows a confirmation dialog of a caller-chosen size that displays one name and offers cancel and
 * delete buttons, handing each button click to a caller-supplied listener. The constructor sets
 * the content layout and stores the sizes. onCreate runs when the dialog is first shown: it scales
 * the sizes to pixels, centers the window, fills in the name and wires both buttons to this class,
 * whose onClick only forwards.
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
import android.widget.TextView;

import com.neusoft.ssp.botai.assistant.R;

public class DeleteDialog extends Dialog implements View.OnClickListener{
	private Button cancelBtn,deleteBtn; 
	private TextView deletename;
	private DeleteDialogListener listener = null;
	private Context context;
	private int width;
	private int height;
	private String name;
	public DeleteDialog(Context context, int width, int height, int layout,
			int style,DeleteDialogListener listener,String name) {
	  super(context, style);
	  setContentView(layout);
	  this.context = context;
	  this.width = width;
	  this.height = height;
	  this.listener = listener;
	  this.name=name;
	 }
	 //得到屏幕的密度
	 private float getDensity(Context context) {
	  return context.getResources().getDisplayMetrics().density;
	 }
	 @Override
	 public void onClick(View v) {
	  // This does not dismiss the dialog. The listener must tell the buttons apart by view id and
	  // close the dialog itself, and it must be non-null.
	  listener.onClick(v);
	 }
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  Window dialogWindow = this.getWindow();
	  WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	  // 设置显示位置
	  float density = getDensity(this.context);
	  lp.width = (int) (width * density);
	  lp.height = (int) (height * density);
	  lp.gravity = Gravity.CENTER;
	  lp.y = -10;
	  
	  dialogWindow.setAttributes(lp);
	  deletename=(TextView)findViewById(R.id.pmain_deletename);
	  deletename.setText(name);
	  cancelBtn = (Button) this.findViewById(R.id.delete_cancelBtn);
	  deleteBtn = (Button) this.findViewById(R.id.delete_deleteBtn);
	  cancelBtn.setOnClickListener(this);
	  deleteBtn.setOnClickListener(this);
	 }

	public interface DeleteDialogListener {
		public abstract void onClick(View v);
	}
	}
