/*
 * Shows the phone's Wi-Fi IPv4 address and lets the user start a device link through the shared
 * AssisApi instance. Link results reported to a LinkListener are written back as the connect
 * button's text. A battery-change receiver logs and toasts whether power comes from AC, USB or
 * nothing.
 */
package com.neusoft.ssp.assis2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.assis2.core.LinkListener;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {   
	AssisApi assApi = null;
	Button btnConnect = null;
	
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
       // Runs before the layout's views are used, so the address label is filled once at creation
       // and is not refreshed if Wi-Fi changes later.
       String ipAddress =  getLocalIpAddress();
       TextView textView = (TextView) findViewById(R.id.ipValue);
       textView.setText(ipAddress);
        
        // The same instance is used by every connect click below.
        assApi = AssisApi.getInstance(this,"");
        
        btnConnect = (Button)findViewById(R.id.connect);
        
       
        btnConnect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click passes a new listener; the button text only ever shows the latest
				// reported state.
				assApi.connectDevice(new LinkListener(){
				
					@Override
					public void refreshList(List<HashMap<String, Object>> para) {
						Log.v("xy","refreshList");
					}

					@Override
					public void connectFailed() {
						Log.v("xy","connectFailed");
						
						// Callbacks may arrive off the UI thread, and views may be changed only on
						// it, so the text update is posted there.
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								btnConnect.setText("连接失败");
							}
						});
						
					}

					@Override
					public void connectSuccess() {
						Log.v("xy","connectSuccess");
						
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								btnConnect.setText("连接成功");
							}
							
						});
						
					}

					@Override
					public void disConnect() {
						Log.v("xy","disConnect");
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								btnConnect.setText("断开连接");
							}
							
						});
					}
					
				},1);
			}
		});
        
        
        Button btnUsb = (Button)findViewById(R.id.usbSetting);
        
        btnUsb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
    }
    
    public String getLocalIpAddress(){

    	WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();

    	int ipAddress = wifiInfo.getIpAddress();

    	// Zero means Wi-Fi has no address, so the label receives null.
    	if(ipAddress==0)return null;

    	// The int holds the address low byte first, so each octet is masked out in that order; for
    	// example 0x0101A8C0 gives 192.168.1.1.
    	return ((ipAddress & 0xff)+"."+((ipAddress>>8) & 0xff)+"."+((ipAddress>>16) & 0xff)+"."+( ipAddress>>24 & 0xff)) ;

    	} 
    
    
    
    
    /** 
     * 广播接收usb状态变化
     */  
    public BroadcastReceiver BtStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 充电状态，或者电池的电量发生变化
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            	String pluggedUsb = "";
            	// A missing extra defaults to 0 and is reported as unplugged.
            	switch(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)){
            	case 0:
            		pluggedUsb = "断开";
            		break;
            	case BatteryManager.BATTERY_PLUGGED_AC:
            		pluggedUsb = "连上充电";
            		break;
            	case BatteryManager.BATTERY_PLUGGED_USB:
            		pluggedUsb = "连上usb";
            		break;
				// Other plug types, such as wireless, leave the text empty, so the toast is blank.
				default :
					
            	}
            	Log.v("xy","usb:"+pluggedUsb);
            	Toast.makeText(MainActivity.this, ""+pluggedUsb, Toast.LENGTH_LONG).show();
                
                
            }
        }
    };
    
    
    
    
   
    
}
