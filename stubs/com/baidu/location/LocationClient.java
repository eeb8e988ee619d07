// Stand-in for the Baidu location SDK: instead of Baidu's network positioning, start() and
// requestLocation() hand the registered listeners the system's last known location (GPS when the
// option opens it, else the network provider), if there is one; a network fix asked with address
// type "all" carries the address that Android's Geocoder gives for it.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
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
    private final Geocoder geocoder;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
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
        return deliver(false);
    }

    /** Offline requests are served from the same last known location. */
    public int requestOfflineLocation() {
        return deliver(false);
    }

    /** The fix goes to onReceivePoi; it carries no POI, as no POI search is at hand. */
    public int requestPoi() {
        return deliver(true);
    }

    private int deliver(boolean poi) {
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
        if (!gps && "all".equals(option.addrType)) {
            location.setAddress(geocoder, last.getLatitude(), last.getLongitude());
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            if (poi) {
                listener.onReceivePoi(location);
            } else {
                listener.onReceiveLocation(location);
            }
        }
        return 0;
    }
}
