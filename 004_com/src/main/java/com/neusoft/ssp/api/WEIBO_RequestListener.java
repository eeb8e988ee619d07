package com.neusoft.ssp.api;

/**
 * One method per request the head unit can make; instance identifies the requester and ids are
 * passed as strings from the request.
 */
public interface WEIBO_RequestListener {
	void notifyWb_exit(Object instance);
	void notifyAuthorize(Object instance); // 사용자 인증 처리
	void notifyWakeup(Object instance);
	void notifyrepost_statuses(Object instance,String id, String since_id, String max_id,int count); // 转发某条微博
	void notifyfriends_statuses(Object instance,String since_id, String max_id, int count);
	void notifypublic_statuses(Object instance,int page, int count);
	void notifycomments_statuses(Object instance,String since_id, String max_id, String uid, int count);
	void notifymentions(Object instance,String max_id, String since_id, int count);
	/**
	 * since_id is an int here while max_id is a string, unlike the other paging methods.
	 */
	void notifybatch_statuses(Object instance,String max_id, int since_id, int count);
	void notifystatus_image(Object instance,String status, String weiboImg);
	void notifynearby_statuses(Object instance,int page, int latitude, int longitude);
	void notifyfavorites(Object instance,String status_id); // 收藏一条微博
	void notifydestroy_batch_favorites(Object instance,String fids); // 批量删除收藏
	void notifydestroy_favorites(Object instance,String fav_id); // 删除收藏
	void notifydestroy_statuses(Object instance,String statuses_id); // 删除微博
	void notifyfavorites_statuses(Object instance,int page, int count);
	void notifyuesr_timeline(Object instance,String uid, String sinceid, String maxid, int count);
	void notifyuser_image(Object instance,String screen_name, String uid);// 获取用户头像
	/**
	 * 获取微博用户资料
	 * @param instance 实例对象
	 * @param screen_name 微博昵称
	 */
	void notifyuser(Object instance,String screen_name);
	/**
	 * 获取我的粉丝
	 * @param instance 实例对象
	 * @param screen_name 微博昵称
	 * @param count 返回记录数
	 */
	void notifyfollowers(Object instance,String screen_name, int since_id,
			int count) ;
	/**
	 * 获取我的关注
	 * @param instance 实例对象
	 * @param screen_name 微博昵称
	 * @param count 返回记录数
	 */
	void notifyfriends(Object instance,String screen_name, int since_id,
			int count) ;
}
