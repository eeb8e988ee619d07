/*
 * Blocking FIFO of encoded response strings. Producers call addResponse, and getText hands the
 * oldest string to a consumer, waiting until one exists.
 */
package com.neusoft.ssp.xiami.sdk;

import com.base.log.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class DataResponseQueue implements TextSupplier{

    private Queue<String> responses = new LinkedList<>();

    @Override
    public Object getText() {
        return awaitResponse();
    }

    public synchronized void addResponse(String s) {
        responses.add(s);
        notifyAll();
    }

    public synchronized String awaitResponse() {
        String result;
        try {
            // The loop re-checks after each wakeup. An interrupt is only logged, and poll still
            // runs afterwards, so an empty queue then yields null.
            while (responses.isEmpty()) {
                wait();
            }
        } catch (InterruptedException e) {
            Logger.log("DataResponse poll is interrupt!", e);
        }
        result = responses.poll();
        notifyAll();
        return result;
    }


}
