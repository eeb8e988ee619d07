/*
 * Shows toasts for the owner on the handler's thread, reusing the single Toast in owner.toast:
 * message 4 shows msg.obj's text for a long duration, 2 a fixed touch-event notice briefly, 3 a
 * fixed notice for long; other codes do nothing.
 */
package com.neusoft.hclink.aoa;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	final AccessoryConnection owner;
	
	ToastHandler(AccessoryConnection owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
	      default: break;
	      case 4:
	    	if (owner.toast == null) {
	    		// The duration is fixed when the toast is first created; later messages replace
	    		// only the text, so a reused toast keeps its first duration.
	    		owner.toast = Toast.makeText(owner.context.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG);
	    	} else {
	    		owner.toast.setText(msg.obj.toString());
	    	}
		    owner.toast.show();
	        break;
	      case 2:
	    	if (owner.toast == null) {
	    		owner.toast = Toast.makeText(owner.context.getApplicationContext(), "Receive Touch Event", Toast.LENGTH_SHORT);
	    	} else {
    			owner.toast.setText("Receive Touch Event");
	    	}
		    owner.toast.show();
		    break;
	      case 3:
	    	if (owner.toast == null) {
	    		owner.toast = Toast.makeText(owner.context.getApplicationContext(), "您的手机版本低于4.0，暂不支持", Toast.LENGTH_LONG);
	    	} else {
	    		owner.toast.setText("您的手机版本低于4.0，暂不支持");
	    	}
	    	owner.toast.show();
	        break;
		}
	}
}
