/*
 * Callback for the link lifecycle: list refresh, connect success or failure, and disconnect.
 */
package com.neusoft.ssp.assis2.core;

import java.util.HashMap;
import java.util.List;

public interface LinkListener {
    public void refreshList(List<HashMap<String, Object>> list);

    public void connectSuccess();

    public void connectFailed();

    public void disConnect();
}
