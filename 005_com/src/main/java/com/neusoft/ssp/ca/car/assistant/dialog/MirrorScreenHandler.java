/*
 * Receives the countdown messages for a MirrorScreenDialog on that dialog's handler thread. A
 * nonzero value is shown and the next tick is scheduled; zero stops the cycle.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.os.Handler;
import android.os.Message;

import com.neusoft.sspmain.MirrorActivity;

   class MirrorScreenHandler extends Handler { 
	    final MirrorScreenDialog dialog;
	    MirrorScreenHandler(MirrorScreenDialog dialog) {
	        this.dialog = dialog;
	    }
	    
	@Override 
	  public void handleMessage(Message msg) {  
	     // Zero gets no further post, so the countdown stops here. The static dialog is cancelled
	     // only if it is set.
	     if(msg.arg1==0)
	     {
		         if(MirrorActivity.mirrorScreenDialog!=null)
		         {
		        	 MirrorActivity.mirrorScreenDialog.cancel();
		         }
	     }
	     else
	     {
		     this.dialog.time.setText("( " + msg.arg1 + " )");
		     this.dialog.MirrorScreenhandler.postDelayed(this.dialog.MirrorScreenThread, 1000);
	     }
	}
}
