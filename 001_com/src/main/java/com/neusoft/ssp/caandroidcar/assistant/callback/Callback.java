/*
 * A single no-argument action that implementers supply and callers run through execute.
 */
package com.neusoft.ssp.caandroidcar.assistant.callback;

public interface Callback {

    void execute();

}
