// Stand-in for the Baidu location SDK: instead of Baidu's network positioning, start() and
// requestLocation() hand the registered listeners the system's last known location (GPS when the
// option opens it, else the network provider), if there is one.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public String getVersion() {
        return "stand-in";
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public int requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return 1;
        }
        Location last = null;
        try {
            if (option.openGps) {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (RuntimeException e) {
            // no permission or no provider: nothing to report
        }
        if (last == null) {
            return 1;
        }
        boolean gps = LocationManager.GPS_PROVIDER.equals(last.getProvider());
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(last.getTime()));
        int satellites = last.getExtras() == null ? 0 : last.getExtras().getInt("satellites");
        BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(), last.getSpeed(), time,
                gps ? 61 : 161, last.getAccuracy(), satellites);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
        return 0;
    }
}
