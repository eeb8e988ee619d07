package com.neusoft.parse;

import com.neusoft.ssp.assis2.CRC16;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and reads the text frames that travel between the car and the phone apps:
 * "A6A6", flow id (2 hex digits), total length in bytes (8 hex digits), app id length (2 hex)
 * and app id, function id length (2 hex) and function id, data count (2 hex), then for each
 * data its length (8 hex) and text, and last the CRC-16 of everything before it (4 hex).
 * Lengths count UTF-8 bytes.
 */
public class DataParser {

	/** Indexes into the array that parseData returns; the data follow from DATA on. */
	private static final int FLOWID = 0;
	public static final int APPID = 1;
	public static final int FUNID = 2;
	private static final int DATA = 3;

	private static final String CHARSET = "UTF-8";
	private static final String HEAD = "A6A6";
	/** "A6A6", flow id, length and app id length. */
	private static final int FIXED_LENGTH = 16;
	private static final int CRC_LENGTH = 4;

	private int flowID;
	private String appID;
	private String logicID;
	private String[] data;

	public static String createData(int flowID, String appID, String funcID, String... dataArray) {
		if (appID == null || funcID == null) {
			return null;
		}
		if (dataArray == null) {
			dataArray = new String[0];
		}
		int totalLength = FIXED_LENGTH + bytes(appID).length + 2 + bytes(funcID).length + 2 + CRC_LENGTH;
		for (String value : dataArray) {
			totalLength += 8 + bytes(value == null ? "" : value).length;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(HEAD);
		sb.append(String.format("%02x", flowID & 0xff));
		sb.append(String.format("%08x", totalLength));
		sb.append(String.format("%02x", bytes(appID).length));
		sb.append(appID);
		sb.append(String.format("%02x", bytes(funcID).length));
		sb.append(funcID);
		sb.append(String.format("%02x", dataArray.length));
		for (String value : dataArray) {
			value = value == null ? "" : value;
			sb.append(String.format("%08x", bytes(value).length));
			sb.append(value);
		}
		sb.append(String.format("%04x", CRC16.crcProcess(bytes(sb.toString()))));
		return sb.toString();
	}

	/**
	 * Reads one whole frame. Returns false, keeping nothing, when the head, a length, the count
	 * or the CRC does not match.
	 */
	public boolean parse(byte[] frame) {
		flowID = 0;
		appID = null;
		logicID = null;
		data = null;
		if (frame == null || frame.length < FIXED_LENGTH + 2 + 2 + CRC_LENGTH) {
			return false;
		}
		try {
			if (!HEAD.equals(new String(frame, 0, 4, CHARSET))) {
				return false;
			}
			int flow = hex(frame, 4, 2);
			int total = hex(frame, 6, 8);
			if (total != frame.length) {
				return false;
			}
			int crc = hex(frame, total - CRC_LENGTH, CRC_LENGTH);
			if (crc != CRC16.crcProcess(frame, 0, total - CRC_LENGTH)) {
				return false;
			}
			int end = total - CRC_LENGTH;
			int pos = 14;
			int length = hex(frame, pos, 2);
			pos += 2;
			if (pos + length > end) {
				return false;
			}
			String app = new String(frame, pos, length, CHARSET);
			pos += length;
			if (pos + 2 > end) {
				return false;
			}
			length = hex(frame, pos, 2);
			pos += 2;
			if (pos + length > end) {
				return false;
			}
			String func = new String(frame, pos, length, CHARSET);
			pos += length;
			if (pos + 2 > end) {
				return false;
			}
			int count = hex(frame, pos, 2);
			pos += 2;
			List<String> values = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				if (pos + 8 > end) {
					return false;
				}
				length = hex(frame, pos, 8);
				pos += 8;
				if (length < 0 || pos + length > end) {
					return false;
				}
				values.add(new String(frame, pos, length, CHARSET));
				pos += length;
			}
			if (pos != end) {
				return false;
			}
			flowID = flow;
			appID = app;
			logicID = func;
			data = values.toArray(new String[values.size()]);
			return true;
		} catch (NumberFormatException e) {
			return false;
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/**
	 * Reads one frame into {flow id, app id, function id, data...} (see the index constants), or
	 * null when it does not parse.
	 */
	public String[] parseData(String frame) {
		if (frame == null || !parse(bytes(frame))) {
			return null;
		}
		String[] result = new String[DATA + data.length];
		result[FLOWID] = String.valueOf(flowID);
		result[APPID] = appID;
		result[FUNID] = logicID;
		System.arraycopy(data, 0, result, DATA, data.length);
		return result;
	}

	public int getFlowID() {
		return flowID;
	}

	public String getAppID() {
		return appID;
	}

	public String getLogicID() {
		return logicID;
	}

	public String[] getData() {
		return data;
	}

	private static int hex(byte[] frame, int start, int length) throws UnsupportedEncodingException {
		if (start < 0 || start + length > frame.length) {
			throw new NumberFormatException("frame too short");
		}
		String text = new String(frame, start, length, CHARSET);
		for (int i = 0; i < text.length(); i++) {
			if (Character.digit(text.charAt(i), 16) < 0) {
				throw new NumberFormatException(text);
			}
		}
		return (int) Long.parseLong(text, 16);
	}

	private static byte[] bytes(String text) {
		try {
			return text.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
