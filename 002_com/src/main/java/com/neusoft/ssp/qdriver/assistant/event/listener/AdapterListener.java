package com.neusoft.ssp.qdriver.assistant.event.listener;

import android.view.View;

/**
 * AdapterListener
 * <ul>
 * <strong>Note:</strong>
 * <li>本类为获取view的回调接口，目前只有一个回调方法onGetView。</li>
 * <li>onGetView即为获得view的方法，回调方法返回一个view，其中有两个参数，分别为当前view对应的索引值和根据其进一步进行处理的view。</li>
 * </ul>
 */
public interface AdapterListener {
	/**
	 * 获得view匹配的方法
	 * 
	 * @param index
	 *            目前view的索引值
	 * @param viewToBeSetup
	 *            进一步处理的view，完全作为一个传参作用
	 * @return 进一步处理的view
	 */
	View onGetView(int index, View viewToBeSetup);
}
