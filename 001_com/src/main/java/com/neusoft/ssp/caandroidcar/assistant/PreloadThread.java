/*
 * Thread that holds the activity that started it; its run method has an empty body.
 */
package com.neusoft.ssp.caandroidcar.assistant;

class PreloadThread extends Thread {
	PreloadThread(LogoPageSuccessActivity logopagesuccessactivity) {
		super();
		activity = logopagesuccessactivity;
	}

	@Override
	public void run() {}

	final LogoPageSuccessActivity activity;
}
