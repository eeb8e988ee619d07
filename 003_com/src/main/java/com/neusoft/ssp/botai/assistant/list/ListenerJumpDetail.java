/*
 * Callback DownloadListAdapter's detail button uses to open a position's page.
 */
package com.neusoft.ssp.botai.assistant.list;

public interface ListenerJumpDetail {
	public void goToDetailPage(int position);
}
