/*
 * Stand-in for the ZAKER SDK's channel list bean (the SDK is not to be had): the JSON of the
 * channel list as HttpUtils reads it with Gson, {"data":{"list":[{"pk","title","api_url"}]}},
 * with the getters ZARKER calls.
 */
package cn.china.zaker.entry;

import java.util.List;

public class ChannelBean {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private List<ListEntity> list;

		public List<ListEntity> getList() {
			return list;
		}

		/** One channel: its id, its title and the url of its article list. */
		public static class ListEntity {

			private String pk;
			private String title;
			private String api_url;

			public String getPk() {
				return pk;
			}

			public String getTitle() {
				return title;
			}

			public String getApi_url() {
				return api_url;
			}
		}
	}
}
