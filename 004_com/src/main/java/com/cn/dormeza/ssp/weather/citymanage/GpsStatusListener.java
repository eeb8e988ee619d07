/*
 * Location callbacks for AddCityActivity that never read a position. A new fix is only logged, a
 * disabled provider dismisses the shared loading indicator, and status changes show a toast.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class GpsStatusListener implements	LocationListener {
	final AddCityActivity gpsActivity;
    
	GpsStatusListener(AddCityActivity addCityActivity){
		this.gpsActivity = addCityActivity;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		Log.v("wxtrace","onLocationChanged==");
	}

	@Override
	public void onProviderDisabled(String provider) {
		WeatherManager.dismissLoading();
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.v("wxtrace","onProviderEnabled==");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		 Log.v("wxtrace","onStatusChanged==");
		   
	     // Each of the three LocationProvider states gets its own short toast; any other status
	     // value passes silently.
	     switch (status) {
	        case LocationProvider.OUT_OF_SERVICE:
	        	Toast.makeText(gpsActivity, "当前GPS状态为服务区外状态", Toast.LENGTH_SHORT).show();
	        	break;
	        case LocationProvider.TEMPORARILY_UNAVAILABLE:
	        	Toast.makeText(gpsActivity, "当前GPS状态为暂停服务状态", Toast.LENGTH_SHORT).show();
	        	break;
	    	case LocationProvider.AVAILABLE:
	    		Toast.makeText(gpsActivity, "当前GPS状态为可见状态", Toast.LENGTH_SHORT).show();
	    		break;
	    }  
	}
}
