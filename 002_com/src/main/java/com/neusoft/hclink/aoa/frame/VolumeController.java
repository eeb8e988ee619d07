package com.neusoft.hclink.aoa.frame;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Sensor frame (control function 9): status 1 asks whether the phone answers, status 2 asks for
 * the speed, which readValue gives in km/h from the last known GPS fix.
 */
public final class VolumeController extends HeadUnitFrame {

    public int mode;

    private Context context;

    public VolumeController() {
        super(0, 1, 9);
    }

    public final void bind(Context context) {
        this.context = context;
    }

    public final int readValue() {
        if (this.context == null) {
            return 0;
        }
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location == null ? 0 : (int) (location.getSpeed() * 3.6f);
        } catch (SecurityException e) {
            return 0;
        }
    }

    public final void apply() {
        write(this.status, this.mode);
    }
}
