/*
 * Stand-in for the ZAKER SDK's article list bean (the SDK is not to be had): the JSON of a
 * channel's article list as HttpUtils reads it with Gson, {"data":{"next_url","list":[...]}}, with
 * the getters ZARKER calls.
 */
package cn.china.zaker.entry;

import java.util.List;

public class ArticleBean {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String next_url;
		private List<ListEntity> list;

		/** The url of the next page of the list. */
		public String getNext_url() {
			return next_url;
		}

		public List<ListEntity> getList() {
			return list;
		}

		/** One article: its id, page url, title, date, category, author and thumbnail. */
		public static class ListEntity {

			private String pk;
			private String url;
			private String title;
			private String date;
			private String category;
			private String author_name;
			private String thumbnail_pic_m;
			private String thumbnail_pic_w;
			private String thumbnail_pic_h;

			public String getPk() {
				return pk;
			}

			public String getUrl() {
				return url;
			}

			public String getTitle() {
				return title;
			}

			public String getDate() {
				return date;
			}

			public String getCategory() {
				return category;
			}

			public String getAuthor_name() {
				return author_name;
			}

			public String getThumbnail_pic_m() {
				return thumbnail_pic_m;
			}

			public String getThumbnail_pic_w() {
				return thumbnail_pic_w;
			}

			public String getThumbnail_pic_h() {
				return thumbnail_pic_h;
			}
		}
	}
}
