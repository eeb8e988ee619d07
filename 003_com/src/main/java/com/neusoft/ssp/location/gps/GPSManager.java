/*
 * Drives the Baidu location client owned by the MyLocation singleton rather than polling providers
 * itself. start applies the requested options, hands the GPSListener to MyLocation so its location
 * callback can report results, then starts the client and asks for a fix. stop halts the client
 * and drops the platform LocationManager, so isProviderEnabled returns false afterwards.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Configures and starts the Baidu location client<br>
 * and routes its results to a GPSListener.
 */
public class GPSManager {

	private LocationManager s_oLocManager = null;
	private LocationClient mLocClient;
	private GPSListener s_oListener = null;
	private MyLocation myLocation;
	private Context oContext = null;

	public GPSManager(Context context)
	{
		
		// The shared client comes from MyLocation, so all GPSManager instances configure and start
		// the same client.
		myLocation = MyLocation.getInstance(context);
		try{
			oContext = context;
			mLocClient = myLocation.getLocationClient();
			s_oLocManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}catch(Exception e){
			// On failure the fields may stay null; start and setLocationOption check mLocClient
			// before use.
			Log.e("jin_x", "Location exception");
		}

	}
	private void setLocationOption(boolean isGps,String coorType,String addrType,int scanSpan) {  
		LocationClientOption option = new LocationClientOption();  
		option.setOpenGps(isGps);// 打开gps  
		/*
		 * 设置坐标系
		 */
		option.setCoorType(coorType);    
		/* 
		 * 设置地址信息
		 */
		option.setAddrType(addrType);
		/*
		 * 设置扫描间隔
		 */
		option.setScanSpan(scanSpan);  
		// Without a client the options are not kept anywhere; the next start builds them again.
		if(mLocClient != null){
			mLocClient.setLocOption(option);  
		}else{
			Log.d("boot", "locClient is null");
		}
    } 
	public  int  getGpsPoi(){
		
		return mLocClient.requestPoi();
	}
	public  int  getOffLine(){
		return mLocClient.requestOfflineLocation();
	}

	public boolean isProviderEnabled() {
		// This checks the network provider, not GPS.
		return s_oLocManager != null ? s_oLocManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER) : false;
	}
	public void  start(boolean isGps,String coorType,String addrType,int scanSpan,GPSListener oListener) {
		setLocationOption(isGps,coorType,addrType,scanSpan);  
		s_oListener = oListener;
		// The listener reaches MyLocation only when it holds a context, and MyLocation's callback
		// reports only to that listener.
		if(myLocation.context!=null)
	    myLocation.setGpsListener(s_oListener);
	    if(mLocClient!=null){
			mLocClient.start();
		    // requestLocation is issued only if the client reports itself started right after
		    // start.
		    if(mLocClient.isStarted()){
			     mLocClient.requestLocation();
		    }else {
			    Log.d("boot", "locClient is not started");
		    }
	    }else{
		    Log.d("boot", "locClient is null");
	    }	 

	}

	public void stop() {
		if(mLocClient!=null&&mLocClient.isStarted()){
		mLocClient.stop();
		}
		// Clearing the manager makes isProviderEnabled return false for this instance from now on.
		s_oLocManager = null;
	}
}
