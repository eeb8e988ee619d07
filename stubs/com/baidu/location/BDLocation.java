// Stand-in for the Baidu location SDK: one position fix. Built by LocationClient from the
// system's last known location; the address fields stay null because no geocoder is at hand.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float speed;
    private String province;
    private String city;
    private String district;

    public BDLocation(double latitude, double longitude, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
