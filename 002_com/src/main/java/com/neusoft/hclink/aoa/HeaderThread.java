/*
 * Builds one stream header frame from the manager's display size, logs its first 512 bytes, then
 * writes it through the accessory link every 40 ms while receiveRunning stays set. A write result
 * of -1 stops the link, clears the flags that the send and receive loops test, and starts an
 * activity that reports the accessory as detached.
 */
package com.neusoft.hclink.aoa;

import android.content.Intent;

/**
 * Keeps sending the stream header through the accessory link until a write
 * fails.
 *
 */
final class HeaderThread extends Thread {
    final ScreenMirrorManager manager;

    HeaderThread(ScreenMirrorManager smm) {
        manager = smm;
    }

	/**
	 * @see java.lang.Thread#run()
	 */
    @Override
  	public final void run() {
  		manager.headerBuilder.context = manager.context;
		manager.headerBuilder.setDimensions(manager.displayWidth,manager.displayHeight);
		byte[] m_header = manager.headerBuilder.buildFrame();
		String m_print = null;
		for (int i = 0; i < 512; i++) {
			m_print += m_header[i]+",";
		}
		Logger.logEvent("header===========================",m_print);
		// Cleared by stopReceive or by the failure path below.
		while(manager.receiveRunning){
			int m_send=manager.link.write(m_header,m_header.length);
			Logger.logEvent("header===========================", "header");
            
            if(m_send==-1){
            	manager.stopLink();
                manager.sendRunning = false;
                manager.receiveRunning= false;
                try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                Logger.logEvent("time======send",""+m_send+"|exit");
                Intent m_intent = new Intent("com.neusoft.hclink.USB_ACCESSORY_DETACHED");
                manager.context.startActivity(m_intent);
                break;
            }else{
            	//save CPU
	        	try {
	                // Pause between repeats; any write result other than -1 counts as success.
	                Thread.sleep(40);
	            } catch (InterruptedException ie) {
	                ie.printStackTrace();
	            }
            }
			
		}
	  }
}
