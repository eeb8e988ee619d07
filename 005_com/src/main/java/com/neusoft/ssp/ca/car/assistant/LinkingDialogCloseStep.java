/*
 * Counts close-timer ticks on the UI thread; the third tick ends the timer.
 */
package com.neusoft.ssp.ca.car.assistant;

class LinkingDialogCloseStep implements Runnable {
	final LinkingDialogCloseTask task;

	LinkingDialogCloseStep(LinkingDialogCloseTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.timerSize++;
		// Exact match, so the cancel and dismiss run only once, when the count reaches 3.
		if (task.activity.timerSize == 3) {
			task.activity.closeTimer.cancel();
			PreInstallActivity.dismissMirroLinkingDialog();
		}
	}
}
