/*
 * Wraps a list of AppInfo entries in the public field apps.
 */
package com.neusoft.ssp.mobil.lib;

import java.util.List;

public class AppInfoListGson {

	public List<AppInfo> apps;
}
