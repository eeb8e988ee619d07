/*
 * Runs a loop that pulls text from a supplier and hands each result to a consumer, logging the
 * thread name on every pass.
 */
package com.neusoft.ssp.xiami.sdk;

import com.debug.log.ScreenHost;

public class PollingTask implements Runnable {
    private TextSupplier<String> textSource;
    private TextConsumer textSink;
    private boolean running = true;

    public PollingTask(TextSupplier<String> textSource, TextConsumer textSink) {
        this.textSource = textSource;
        this.textSink = textSink;
    }

    @Override
    public void run() {
        // There is no pause between passes, so the loop's pace depends on how long getText takes
        // to return.
        while (running) {
            ScreenHost.log(Thread.currentThread().getName() + "running--------------------------");
            String text = textSource.getText();
            textSink.onText(text);
        }
    }
}
