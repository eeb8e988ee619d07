/*
 * Moves an authorization request onto the UI thread: run calls authorize on the listener's service
 * with the stored target.
 */
package com.neusoft.ssp.sinaweibo;

class AuthorizeRunnable implements Runnable {
    private final Object target;
    final ServiceRequestListener listener;

    AuthorizeRunnable(ServiceRequestListener listener, Object target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void run() {
        listener.service.authorize(target);
    }
}
