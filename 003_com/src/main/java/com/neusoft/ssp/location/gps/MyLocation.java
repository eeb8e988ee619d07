/*
 * A singleton around the Baidu LocationClient. The constructor registers the inner
 * MyLocationListenner, which copies each received BDLocation into fields. When a GPSListener has
 * been set through setGpsListener, that inner listener also reports onSuccess or onFailed,
 * followed by onReflashLocation. getGps builds a GPSListener whose onSuccess relays city,
 * coordinates and time to the LocationListener given to setLocationListener, then starts a
 * one-time NaviLocationManager request with it. setLocationListener therefore has to be called
 * before a fix succeeds.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.LocationManager;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;

import java.util.Date;

public class MyLocation {
	protected  Context context;
	private static MyLocation myLocation;
	protected LocationClient mLocationClient=null;
	/**
	 * Created with the object, so it exists before the constructor registers it with the client.
	 */
	protected MyLocationListenner myListener=new MyLocationListenner();
	protected NotifyLister mNotifyer=null;
	protected Vibrator mVibrator01;
	private String mData;
	GPSListener s_oListener  = null;
	String time = "";
	long longTime=0;
	int locType = 0;
	double latitude = 0;
	double longitude = 0;
	float radius = 0;
	float speed = 0;
	int satelliteNumber = 0; 
	String province = "";
	String city = "";
	String district = "";
	String addrStr = "";
	String version = "";
	LocationListener mLocLis;


	
	private  MyLocation(Context context){
		// Always true when reached through getInstance, which constructs only while the singleton
		// is null.
		if(myLocation==null){
			this.context = context;
			// The client gets the application context, while the raw context is kept in the field.
			mLocationClient = new LocationClient(context.getApplicationContext()); 
			mLocationClient.registerLocationListener(myListener); 
		}
	}
	public static  MyLocation getInstance(Context context){
		if(myLocation==null){
			myLocation = new MyLocation(context);
		}
	   return myLocation;
	}
	
	GPSListener gpsListener;
	public void getGps(){
		gpsListener = new GPSListener() {
			
			@Override
			public void onTimeOut() {
				Log.e("chuxl", "onReflashLocation");
			}
			
			@Override
			public void timerBack() {
				Log.e("chuxl", "onReflashLocation");
			}
			
			@Override
			public void onSuccess(String city,double longitude,double latitude,String time) {
				Log.e("chuxl", "MainStart....onSuccess");
				Log.e("jin_x", "定位城市:" + city);
				Log.e("jin_x", "time:" + time);
				// mLocLis is dereferenced without a check, so setLocationListener must have been
				// called first.
				mLocLis.onGetLocation(city);
				mLocLis.onGetLocLat(latitude, longitude);
				mLocLis.onGetLocalTime(time);
			}
			
			@Override
			public void onSetGpsSignal(int signal) {
				Log.e("chuxl", "onReflashLocation");
			}
			
			@Override
			public void onReflashLocation(double longitude, double latitude,
					double altitude, double accuracy, float angle, float speed,
					long time, String type) {
				Log.e("chuxl", "Mainstart......onReflashLocation");
			}
			
			@Override
			public void onFailed() {
				
			}
			
			@Override
			public void onFail() {
				Log.e("chuxl", "onFail");
			}
			
			@Override
			public void onDisable() {
				Log.e("chuxl", "onDisable");
			}
		};
		 // The same context is passed as both context arguments, with this GPSListener and a
		 // one-time type.
		 NaviLocationManager.getInstance(context, gpsListener,GPSListener.LISTENER_TYPE.ONE_TIME,context).start();
	}
    
	protected LocationClient getLocationClient(){
		return mLocationClient;
	}
	
	protected void logMsg(String str) {
		try {
			mData = str;
			Log.e("locSDK--info", mData);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        protected MyLocationListenner() {
        }
    	
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
            	time = location.getTime();
            	Date date=null;
            	// If the time is missing or StrLib cannot parse it, longTime keeps the value from
            	// an earlier fix.
            	if(time!=null){
            		date =StrLib.stringToDate(time);
            	}
            	if(date!=null){
            		longTime = date.getTime();
            	}
            	locType = location.getLocType();
            	latitude = location.getLatitude();
            	longitude = location.getLongitude();
            	radius = location.getRadius();
	            // GPS fixes refresh only speed and satellites, and network fixes refresh only the
	            // address fields; other types keep the old values, so the city may come from an
	            // earlier network fix.
	            if (location.getLocType() == BDLocation.TypeGpsLocation) {
					speed = location.getSpeed();
					satelliteNumber = location.getSatelliteNumber();
	            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
	            	province = location.getProvince();
		            city = location.getCity();
		            district = location.getDistrict();
		            addrStr = location.getAddrStr();
	            }
	            version = mLocationClient.getVersion();
	            if(s_oListener!=null){
	                Log.e("chuxl", "onReflashLocation5555");
					// Success needs a GPS or network fix; otherwise onFailed is reported.
					if( locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
						s_oListener.onSuccess(city, longitude, latitude, time);
					} else {
						s_oListener.onFailed();
					}
	            	// This is sent after both success and failure, with altitude and angle 0, and
	            	// always labelled as a network fix.
	            	s_oListener.onReflashLocation(longitude, latitude, 0.0, radius, 0, speed, longTime, LocationManager.NETWORK_PROVIDER);
	            }
	            }                
            
        }

		/**
		 * Poi回调
		 */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
            // A null result is dropped without logging.
            if (poiLocation == null){
                return ;
            } 
            StringBuffer sb = new StringBuffer(256);
            sb.append("Poi time : ");
            sb.append(poiLocation.getTime());
            sb.append("\nerror code : ");
            sb.append(poiLocation.getLocType());
            sb.append("\nlatitude : ");
            sb.append(poiLocation.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(poiLocation.getLongitude());
            sb.append("\nradius : ");
            sb.append(poiLocation.getRadius());
            // The address is appended only for network fixes, matching how onReceiveLocation fills
            // addrStr.
            if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(poiLocation.getAddrStr());
            } 
            if(poiLocation.hasPoi()){
            	sb.append("\nPoi:");
            	sb.append(poiLocation.getPoi());
            }else{				
            	sb.append("noPoi information");
            }
            // The POI summary is only logged; no listener receives it.
            logMsg(sb.toString());
        }
    }

    /**
     * 位置提醒相关代码
     */
    public class NotifyLister extends BDNotifyListener {

        protected NotifyLister() {
        }

        @Override
        public void onNotify(BDLocation mlocation, float distance){
            // Vibrates for 1000 ms when the distance notification fires.
            mVibrator01.vibrate(1000);
        }
    }

    protected  void setGpsListener(GPSListener listener){
    	// GPSManager.start calls this; a null here stops onReceiveLocation from reporting.
    	this.s_oListener = listener;
    }
	public void setLocationListener(LocationListener locLis) {
		this.mLocLis = locLis;
		
	}
}
