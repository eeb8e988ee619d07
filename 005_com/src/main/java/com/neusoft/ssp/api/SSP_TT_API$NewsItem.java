package com.neusoft.ssp.api;

/**
 * One news entry; isCollect is an int flag and time is kept as text.
 */
public class SSP_TT_API$NewsItem {
	public String title;
	public String time;
	public String source;
	public String url;
	public int nId;
	public String content;
	public int isCollect;
	final SSP_TT_API api;

	public SSP_TT_API$NewsItem(SSP_TT_API api) {
		super();
		this.api = api;
	}
}
