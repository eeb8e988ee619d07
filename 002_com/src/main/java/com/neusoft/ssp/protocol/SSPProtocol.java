package com.neusoft.ssp.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Typed data of the car protocol. Values are built and read through handles, by a format:
 * "s" a string, "i" an int, "v" an array (a handle from sspDataNewArrayType), "(...)" a tuple of
 * those. A value travels as the text the handlers also write by hand (getStr, sspTrans): an
 * object of its depth D (0 for a string or an int, 1 for a tuple or an array), its type T ("s",
 * "i", the tuple's format, "a" for an array) and its value V (the string, the number, or the list
 * of the items' objects), e.g. {"D":1,"T":"(is)","V":[{"D":0,"T":"i","V":1},{"D":0,"T":"s","V":"x"}]}.
 */
public class SSPProtocol {

	private static final SSPProtocol instance = new SSPProtocol();

	/** Live values by handle address; address 0 is never given out. */
	private final Map<Integer, Object> values = new ConcurrentHashMap<Integer, Object>();
	private final AtomicInteger nextAddress = new AtomicInteger(1);

	private SSPProtocol() {
	}

	public static SSPProtocol getInstance() {
		return instance;
	}

	/** Builds a value of the given format from the arguments, in order. */
	public Handle sspDataNewBaseType(String format, Object... args) {
		List<Character> types = types(format);
		if (types == null) {
			return null;
		}
		Object value;
		if (isTuple(format)) {
			Tuple tuple = new Tuple(format.trim());
			for (int i = 0; i < types.size(); i++) {
				tuple.add(toValue(types.get(i), args != null && i < args.length ? args[i] : null));
			}
			value = tuple;
		} else {
			value = toValue(types.get(0), args != null && args.length > 0 ? args[0] : null);
		}
		return newHandle(value);
	}

	public Handle sspDataNewArrayType() {
		return newHandle(new ArrayList<Object>());
	}

	/** Appends the value of element to the array. */
	public void dataAddArrayType(Handle array, Handle element) {
		Object list = value(array);
		if (list instanceof List && !(list instanceof Tuple) && element != null
				&& values.containsKey(element.getAddress())) {
			addTo(list, value(element));
		}
	}

	@SuppressWarnings("unchecked")
	private static void addTo(Object list, Object value) {
		((List<Object>) list).add(value);
	}

	public void sspDataRelease(Handle handle) {
		if (handle != null) {
			values.remove(handle.getAddress());
		}
	}

	/**
	 * Reads a value by the format: one object per item of the format, a "v" item as a handle of
	 * the array. An item of another type than the format names comes back as it is (a number for
	 * "s", a string for "i"); a missing item comes back null.
	 */
	public Object[] sspDataGetBaseType(Handle handle, String format) {
		return read(value(handle), format);
	}

	/** Reads item index of an array by the format, or null past its end. */
	public Object[] sspDataIterLoop(Handle array, int index, String format) {
		Object list = value(array);
		if (!(list instanceof List) || index < 0 || index >= ((List<?>) list).size()) {
			return null;
		}
		return read(((List<?>) list).get(index), format);
	}

	/** Reads a value from its text; null when the text is not one. */
	public Handle sspTrans(String text) {
		if (text == null) {
			return null;
		}
		try {
			JSONTokener tokener = new JSONTokener(text);
			Object json = tokener.nextValue();
			if (tokener.nextClean() != 0 || !(json instanceof JSONObject)) {
				return null;
			}
			Object value = fromJson((JSONObject) json);
			return value == null ? null : newHandle(value);
		} catch (JSONException e) {
			return null;
		}
	}

	/** The text of a value, as sspTrans reads it. */
	private String getStr(Handle handle) {
		Object value = value(handle);
		if (value == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		write(value, text);
		return text.toString();
	}

	private Handle newHandle(Object value) {
		int address = nextAddress.getAndIncrement();
		values.put(address, value);
		return new Handle(address);
	}

	private Object value(Handle handle) {
		return handle == null ? null : values.get(handle.getAddress());
	}

	private Object[] read(Object value, String format) {
		List<Character> types = types(format);
		if (types == null) {
			return new Object[0];
		}
		Object[] result = new Object[types.size()];
		if (isTuple(format)) {
			List<?> items = value instanceof List ? (List<?>) value : null;
			for (int i = 0; i < types.size(); i++) {
				result[i] = items != null && i < items.size() ? fromValue(types.get(i), items.get(i)) : null;
			}
		} else {
			result[0] = fromValue(types.get(0), value);
		}
		return result;
	}

	private Object fromValue(char type, Object value) {
		if (type == 'v') {
			return value instanceof List ? newHandle(value) : null;
		}
		if (type == 'i' && value instanceof Number) {
			return Integer.valueOf(((Number) value).intValue());
		}
		return value;
	}

	private static Object toValue(char type, Object arg) {
		switch (type) {
		case 'i':
			if (arg instanceof Number) {
				return Integer.valueOf(((Number) arg).intValue());
			}
			if (arg instanceof Boolean) {
				return Integer.valueOf(((Boolean) arg) ? 1 : 0);
			}
			if (arg != null) {
				try {
					return Integer.valueOf(String.valueOf(arg).trim());
				} catch (NumberFormatException e) {
					return Integer.valueOf(0);
				}
			}
			return Integer.valueOf(0);
		case 'v':
			if (arg instanceof Handle) {
				Object value = instance.value((Handle) arg);
				if (value instanceof List && !(value instanceof Tuple)) {
					return value;
				}
			}
			return new ArrayList<Object>();
		default:
			return arg == null ? "" : String.valueOf(arg);
		}
	}

	/** The item types of a format, or null when it names none. */
	private static List<Character> types(String format) {
		if (format == null) {
			return null;
		}
		List<Character> types = new ArrayList<Character>();
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c == 's' || c == 'i' || c == 'v') {
				types.add(c);
			}
		}
		return types.isEmpty() ? null : types;
	}

	private static boolean isTuple(String format) {
		return format.trim().startsWith("(");
	}

	private static void write(Object value, StringBuilder text) {
		if (value instanceof Integer) {
			text.append("{\"D\":0,\"T\":\"i\",\"V\":").append(value).append('}');
		} else if (value instanceof String) {
			text.append("{\"D\":0,\"T\":\"s\",\"V\":");
			quote((String) value, text);
			text.append('}');
		} else if (value instanceof List) {
			text.append("{\"D\":1,\"T\":");
			quote(value instanceof Tuple ? ((Tuple) value).type : "a", text);
			text.append(",\"V\":[");
			List<?> items = (List<?>) value;
			for (int i = 0; i < items.size(); i++) {
				if (i > 0) {
					text.append(',');
				}
				write(items.get(i), text);
			}
			text.append("]}");
		}
	}

	private static void quote(String value, StringBuilder text) {
		text.append('"');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '"':
				text.append("\\\"");
				break;
			case '\\':
				text.append("\\\\");
				break;
			case '\n':
				text.append("\\n");
				break;
			case '\r':
				text.append("\\r");
				break;
			case '\t':
				text.append("\\t");
				break;
			default:
				if (c < 0x20) {
					text.append(String.format("\\u%04x", (int) c));
				} else {
					text.append(c);
				}
			}
		}
		text.append('"');
	}

	/** The value of one object of the text, or null when it is not one. */
	private static Object fromJson(JSONObject json) throws JSONException {
		String type = json.optString("T", null);
		Object value = json.opt("V");
		if (type == null || value == null) {
			return null;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = type.startsWith("(") ? new Tuple(type) : new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object item = array.get(i);
				list.add(item instanceof JSONObject ? fromJson((JSONObject) item) : null);
			}
			return list;
		}
		if ("i".equals(type) && value instanceof Number) {
			return Integer.valueOf(((Number) value).intValue());
		}
		if (value instanceof String || value instanceof Number) {
			return value;
		}
		return null;
	}

	/** A tuple keeps its format, which its text names as its type. */
	@SuppressWarnings("serial")
	private static class Tuple extends ArrayList<Object> {
		final String type;

		Tuple(String type) {
			this.type = type;
		}
	}
}
