/*
 * Mutable record holding a dimension name, id and an untyped recmdList, plus the API reference
 * passed in.
 */
package com.neusoft.ssp.api;

import java.util.List;

public class SSP_QT_FM_API$DimensionItem {
	public String dimensionName;
	public int dimensionId;
	public List recmdList;
	final SSP_QT_FM_API api;

	public SSP_QT_FM_API$DimensionItem(SSP_QT_FM_API api) {
		super();
		this.api = api;
	}
}
