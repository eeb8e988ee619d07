/*
 * Message dialog that touches outside it cannot close. A click dismisses it and then passes the
 * clicked view to the listener from the two-argument constructor.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定義Dialog
 *
 */
public class UpdateDialog extends Dialog implements android.view.View.OnClickListener{
	
	private UpdateDialogListener listener;
	private ImageView title;
	private TextView contents;
	Context context;

	public UpdateDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public UpdateDialog(Context context, UpdateDialogListener listener){
		// Only this constructor applies the UpdateDialog style and sets the listener that onClick
		// calls.
		super(context, R.style.UpdateDialog);
		this.listener = listener;
		this.context = context;
	}
	public void colseDialog(){
		this.dismiss();
	}
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		title = (ImageView) findViewById(R.id.title);
		contents = (TextView) findViewById(R.id.contents);
		setCanceledOnTouchOutside(false);
		
	}
	
	public void setTitleText(String message){
	}

	/**
	 * Hides the title image and shows the message. The views exist only after onCreate, so calls
	 * made before the dialog is first shown change nothing.
	 */
	public void setContentsText(String message){
		if(title != null){
			title.setVisibility(View.GONE);
		}
		if(contents != null){
			contents.setText(message);
		}
			
	}
	
	@Override
	public void onClick(View view) {
		this.dismiss();
		listener.onClick(view);
	}
	

	public interface UpdateDialogListener{
		void onClick(View v);
	}
}
