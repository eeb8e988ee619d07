package com.neusoft.ssp.zarkerssp;

import android.text.Html;
import android.util.Log;

import com.neusoft.ssp.api.SSP_ZARKER_API;
import com.neusoft.ssp.api.SSP_ZARKER_API.Wap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an article page into its content blocks, in page order: each paragraph as a "text" block
 * with its text, each picture as an "image" block with its number; the pictures also come as a
 * list of their url, width, height, number ("id") and file name.
 */
public class parseHtml {

	public interface HtmlCallback {
		void theHtmlList(List<Wap> wapContentList);

		void theHtmlList1(List<Map<String, Object>> pic3);
	}

	/** A picture, or the start or end of a paragraph. */
	private static final Pattern TOKEN = Pattern.compile("<img\\b([^>]*)>|</?p\\b[^>]*>", Pattern.CASE_INSENSITIVE);

	public void parseTheHtml(String url, HtmlCallback callback) {
		String page;
		try {
			page = new String(HttpUtils.getBytes(url), "UTF-8");
		} catch (Exception e) {
			Log.e("parseHtml", "page not read: " + url, e);
			callback.theHtmlList(new ArrayList<Wap>());
			return;
		}
		List<Wap> waps = new ArrayList<Wap>();
		List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
		Matcher token = TOKEN.matcher(page);
		boolean inParagraph = false;
		int last = 0;
		while (token.find()) {
			if (inParagraph) {
				String text = Html.fromHtml(page.substring(last, token.start())).toString().trim();
				if (text.length() > 0) {
					waps.add(wap("text", text));
				}
			}
			last = token.end();
			if (token.group(1) == null) {
				inParagraph = !token.group().startsWith("</");
				continue;
			}
			String src = attribute(token.group(1), "src");
			if (src == null) {
				continue;
			}
			String id = String.valueOf(pictures.size());
			Map<String, Object> picture = new HashMap<String, Object>();
			picture.put("url", src);
			picture.put("width", number(attribute(token.group(1), "width")));
			picture.put("height", number(attribute(token.group(1), "height")));
			picture.put("id", id);
			picture.put("name", src.substring(src.lastIndexOf('/') + 1));
			pictures.add(picture);
			waps.add(wap("image", id));
		}
		callback.theHtmlList(waps);
		callback.theHtmlList1(pictures);
	}

	private static Wap wap(String type, String content) {
		Wap wap = SSP_ZARKER_API.getInstance().new Wap();
		wap.WapType = type;
		wap.Wapcontent = content;
		return wap;
	}

	private static String attribute(String tag, String name) {
		Matcher value = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
		return value.find() ? value.group(1) : null;
	}

	/** The number a size attribute gives ("0" when it gives none), as the picture loader reads it. */
	private static String number(String value) {
		return value != null && value.matches("\\d+") ? value : "0";
	}
}
