/*
 * Records one app use event as six strings: user id, app id, start time, end time, use type and
 * remarks. Setters and getters pass values through unchanged, and every field starts as null.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 应用使用情况实体类
 * 
 *
 */
public class AppUseSituation {

		private String userId;
		private String appid; 
		/**
		 * Times are held as text with no format enforced here, so comparing or ordering them
		 * depends on the format callers write.
		 */
		private String startTime;
		private String endTime;
		//LAU、USE、EXIT
		private String useType;
		//GPS信息、响应数据(0-成功  1-失败)
		private String remarks;
		
		public String getAppid() {
			return appid;
		}
		public String getEndTime() {
			return endTime;
		}
		public String getRemarks() {
			return remarks;
		}
		public String getStartTime() {
			return startTime;
		}
		public String getUseType() {
			return useType;
		}
		public String getUserId() {
			return userId;
		}
		public void setAppid(String appid) {
			this.appid = appid;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public void setUseType(String useType) {
			this.useType = useType;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		
		
}
