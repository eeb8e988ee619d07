/*
 * An activity with one button. Pressing it asks the shared MyLocation singleton for a single
 * location fix. The answer arrives asynchronously through the LocationListener registered in
 * onCreate, and each piece (coordinates, city, time) is shown as a toast. The listener must be
 * registered before the button is pressed, because MyLocation's success path calls it without a
 * null check.
 */
package com.neusoft.ssp.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.gps_location.R;
import com.neusoft.ssp.location.gps.LocationListener;
import com.neusoft.ssp.location.gps.MyLocation;

public class MainsActivity extends Activity {
	MainsActivity context;
	MyLocation myLocation;
	double latitude;
	double longitude;
	public Button button1;
	String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mains);
		// getInstance builds the singleton only once, so this activity becomes its context only if
		// it is the first caller.
		myLocation = MyLocation.getInstance(MainsActivity.this);
		// The three callbacks are invoked in the order city, coordinates, time by the GPSListener
		// that MyLocation.getGps creates.
		myLocation.setLocationListener(new LocationListener() {
			
			@Override
			public void onGetLocLat(double lat, double lon) {
				latitude = lat;
				longitude = lon;
				if ("".equals(latitude) && "".equals(longitude)) {
					Toast.makeText(MainsActivity.this, "未返回数据", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainsActivity.this, latitude+","+longitude, Toast.LENGTH_SHORT).show();

				}
				
			}
			
			@Override
			public void onGetLocation(String local) {
				city = local;
				if (!city.equals("")) {
					Toast.makeText(MainsActivity.this, city, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainsActivity.this, "未返回数据", Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public void onGetLocalTime(String time) {
				if (time != null && !"".equals(time)) {
					Toast.makeText(MainsActivity.this, time, Toast.LENGTH_SHORT).show();
					// For a time shaped like yyyy-MM-dd HH:mm:ss, joining the first three
					// dash-separated pieces and keeping the text before the first space yields the
					// compact yyyyMMdd form.
					if (time.contains("-")) {
						String array = time.split("-")[0]+time.split("-")[1]+time.split("-")[2];
						String arrayTest = array.split(" ")[0];
						Toast.makeText(MainsActivity.this, arrayTest, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MainsActivity.this, "未返回数据", Toast.LENGTH_SHORT).show();

				}
			}
			
		});
		button1=(Button)findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This starts a one-time request; results come back later through the listener
				// registered above, not as a return value.
				myLocation.getGps();
				
			}
		});
	}

}
