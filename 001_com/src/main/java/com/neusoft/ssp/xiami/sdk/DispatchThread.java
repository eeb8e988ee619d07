/*
 * Thread that repeatedly takes a value from the supplier and passes it to the callback until it is
 * interrupted. Each pass blocks for as long as getValue blocks.
 */
package com.neusoft.ssp.xiami.sdk;

import com.base.log.Logger;

public class DispatchThread<T> extends Thread {

    private ResultCallback consumer;

    private ValueSupplier<T> producer;

    private boolean running = true;

    public DispatchThread(ResultCallback consumer, ValueSupplier<T> producer) {
        this.consumer = consumer;
        this.producer = producer;
    }


    @Override
    public void run() {
        while (running && !isInterrupted()){
            Logger.log(getName() + " runing");
            consumer.onResult(producer.getValue());
        }
    }
}
