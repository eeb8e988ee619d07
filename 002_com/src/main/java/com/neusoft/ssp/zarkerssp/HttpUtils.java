package com.neusoft.ssp.zarkerssp;

import cn.china.zaker.entry.ArticleBean;
import cn.china.zaker.entry.ChannelBean;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Fetches the ZAKER news: the channel list, a channel's article list (JSON read into the SDK's
 * beans) and the bytes of a page or picture.
 */
public class HttpUtils {

	/** When set ("http://host:port"), the ZAKER host is reached there instead; tests point it at their stand-in. */
	public static String server = null;

	/** The channels of the list at url, or null when it holds none. */
	public static List<ChannelBean.DataEntity.ListEntity> getData(String url) throws IOException {
		ChannelBean bean = new Gson().fromJson(new String(getBytes(url), "UTF-8"), ChannelBean.class);
		return bean == null || bean.getData() == null ? null : bean.getData().getList();
	}

	/** The article list of a channel at url, or null when it holds none. */
	public static ArticleBean.DataEntity getData1(String url) throws IOException {
		ArticleBean bean = new Gson().fromJson(new String(getBytes(url), "UTF-8"), ArticleBean.class);
		return bean == null ? null : bean.getData();
	}

	public static byte[] getBytes(String url) throws IOException {
		URL target = new URL(url);
		if (server != null) {
			target = new URL(new URL(server), target.getFile());
		}
		HttpURLConnection connection = (HttpURLConnection) target.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
