// Stand-in for the Baidu location SDK: one position fix. Built by LocationClient from the
// system's last known location; the address fields come from Android's Geocoder, null without one.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float speed;
    private String province;
    private String city;
    private String district;
    private String addrStr;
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

    void setAddress(android.location.Geocoder geocoder, double latitude, double longitude) {
        try {
            java.util.List<android.location.Address> found = geocoder.getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                android.location.Address address = found.get(0);
                province = address.getAdminArea();
                city = address.getLocality();
                district = address.getSubLocality();
                addrStr = address.getAddressLine(0);
            }
        } catch (java.io.IOException e) {
            // no geocoder service: the fix goes without an address
        }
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
        return addrStr;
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
