package com.neusoft.ssp.download.http;

import java.util.UUID;

/**
 * One statistics message on the TCP link: its code (300 GPS, 301 app start, 302 app end, 303 link
 * start, 304 link end, 305 app use; 500 an error reply), the sender's IMEI, the JSON body, and the
 * id under which the reply finds its listener.
 */
public class NettyBean {

	private String id = UUID.randomUUID().toString();
	private int code;
	private String IMEI;
	private String json;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
