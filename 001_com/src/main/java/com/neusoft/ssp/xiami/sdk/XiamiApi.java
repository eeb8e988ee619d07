/*
 * A blocking queue between the SSP_API base and a consumer thread. onRecvRequest wraps each
 * incoming call in a ProtocolData, queues it and wakes waiters. takeRequest, also reached through
 * getValue, waits until an item is there, parses it and returns it. Both sides lock this object
 * and use wait and notifyAll. onText sends reply text out through the base class's replay.
 */
package com.neusoft.ssp.xiami.sdk;

import com.common.log.Logger;
import com.neusoft.ssp.api.SSP_API;

import java.util.LinkedList;
import java.util.Queue;

/**
 * queues requests received from SSP and sends replies back
 */
public class XiamiApi extends SSP_API implements ValueSupplier, TextConsumer {

    /**
     * Guarded by this object's monitor: both methods that touch it are synchronized.
     */
    private Queue<ProtocolData> requests = new LinkedList<ProtocolData>();

    public static XiamiApi getInstance() {
        return XiamiApiHolder.instance;
    }

    public XiamiApi(String id) {

        super(id);
    }

    /**
     * blocks until a request is queued
     * @return the next request
     */
    @Override
    public Object getValue() {
        return takeRequest();
    }

    @Override
    public void onText(String data) {
        Logger.log("reply()==> " + data);
        super.replay(data);
    }

    public synchronized ProtocolData takeRequest() {
        ProtocolData pd = null;
        try {
            // The loop checks again after each wake-up, because notifyAll wakes every waiter and
            // another thread may already have taken the item.
            while (requests.isEmpty()) {
                wait();
            }

        } catch (InterruptedException e) {
            Logger.error("SSPXiamiApi poll is interrupted!", e);
            // kept, so that the taking thread sees it and ends
            Thread.currentThread().interrupt();
            // Returns null on interrupt, so callers must handle a null request.
            return pd;
        }

        // Thread.interrupted also clears the flag. An interrupt that arrives after the wait has
        // ended is therefore logged, no item is taken, and null is returned.
        if (Thread.interrupted())
            Logger.log("SSPXiamiApi poll Thread interrupted!");
        else {
            pd = requests.poll();
            if (pd != null) {
                Logger.log(Thread.currentThread().getName() + " SSPXiamiApi poll()" + pd);
                // Parsing runs while the lock is held, so onRecvRequest waits until it finishes.
                pd.parseRequest();
            }
            notifyAll();
        }
        return pd;
    }

    @Override
    protected synchronized void onRecvRequest(String xmlid, String function,
                                              int UID, String[] args) {
        ProtocolData data = new ProtocolData(xmlid, function, UID, args);
        requests.add(data);
        notifyAll();

        Logger.log("onRecvRequest:" + data);
    }
}
