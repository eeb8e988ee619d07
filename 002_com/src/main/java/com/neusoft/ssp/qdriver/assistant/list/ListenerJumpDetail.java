package com.neusoft.ssp.qdriver.assistant.list;

/**
 * Callback a list raises to open the detail page for a position.
 */
public interface ListenerJumpDetail {
	/**
	 * 
	 * @description 跳转到详情页
	 * @param position
	 */
	public void goToDetailPage(int position);
}
