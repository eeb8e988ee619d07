/*
 * Callback that receives a refreshed list of bound devices as key/value maps.
 */
package com.neusoft.ssp.assis2.core;

import java.util.HashMap;
import java.util.List;

public interface BoundLinkListener {
    public void refreshList(List<HashMap<String, Object>> list);
}
