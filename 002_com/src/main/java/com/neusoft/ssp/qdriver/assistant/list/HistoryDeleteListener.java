package com.neusoft.ssp.qdriver.assistant.list;

/**
 * Callback a list raises to delete the item at a position.
 */
public interface HistoryDeleteListener {

	/**
	 * 
	 * @description 删除单条list
	 * @param position
	 */
	public void deleteitem(int position);

}
