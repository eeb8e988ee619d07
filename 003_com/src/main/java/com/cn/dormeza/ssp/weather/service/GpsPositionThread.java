/*
 * Runs the owning WeatherService's gpsPosition with the flag fixed at construction; call start(),
 * since run() stays on the caller's thread.
 */
package com.cn.dormeza.ssp.weather.service;

class GpsPositionThread extends Thread{
		final WeatherService service;
		int mFlag=0;
		/**
		 * 
		 * @param service 所属服务
		 * @param iFlag  1：模拟器测试，0：车机gps定位
		 */
		public GpsPositionThread(WeatherService service, int iFlag){
			this.service = service;
			mFlag=iFlag;
		}
		@Override
		public void run(){
			service.gpsPosition(mFlag);
		}
	}
