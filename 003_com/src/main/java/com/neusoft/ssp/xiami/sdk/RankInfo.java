package com.neusoft.ssp.xiami.sdk;

import com.selvanix.sdk.entities.RankType;

/**
 * A chart as AppInfo.getRankType gives it: the SDK's chart type, its display name and its index.
 */
public class RankInfo {
	public RankType rankType;
	public String rankName;
	public int ordinial;
}
