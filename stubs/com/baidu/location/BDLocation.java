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
    private String time;
    private int locType;
    private float radius;
    private int satelliteNumber;

    public BDLocation(double latitude, double longitude, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
    }

    BDLocation(double latitude, double longitude, float speed, String time, int locType, float radius, int satelliteNumber) {
        this(latitude, longitude, speed);
        this.time = time;
        this.locType = locType;
        this.radius = radius;
        this.satelliteNumber = satelliteNumber;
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

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** 61 for a GPS fix, 161 for a network fix. */
    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getAddrStr() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }

    public boolean hasPoi() {
        return false;
    }

    public String getPoi() {
        return null;
    }
}
