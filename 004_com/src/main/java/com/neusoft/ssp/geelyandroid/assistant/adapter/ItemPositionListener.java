/*
 * Callback that removes the item at a given list position; DownloadListRemoveListener calls it.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

public interface ItemPositionListener {
	public void remove(int position);
}
