/*
 * Callback for device-search results and for the end of the search.
 */
package com.neusoft.ssp.assis2.core;

import java.util.HashMap;
import java.util.List;

/**
 * 接口
 */
public interface BtLinkListener {
    public void refreshList(List<HashMap<String, Object>> list);

    void searchFinished();
}
