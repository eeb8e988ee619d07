package com.neusoft.message;

import com.neusoft.parse.DataParser;

/**
 * Builds the frame of one message to the car: the same frame as DataParser.createData.
 */
public class MessageEnvelope {

	private MessageEnvelope() {
	}

	public static String build(int flowID, String appID, String funcID, String... data) {
		return DataParser.createData(flowID, appID, funcID, data);
	}

	public static String pack(int flowID, String appID, String funcID, String... data) {
		return DataParser.createData(flowID, appID, funcID, data);
	}
}
