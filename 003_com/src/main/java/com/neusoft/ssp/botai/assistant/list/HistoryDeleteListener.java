/*
 * Callback to delete the history item at a given position.
 */
package com.neusoft.ssp.botai.assistant.list;

public interface HistoryDeleteListener {
    public void deleteitem(int position);
}
