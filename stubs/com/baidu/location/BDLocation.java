// Stand-in for the Baidu location SDK: one position fix. Built by LocationClient from the
// system's last known location; the address fields come from Android's Geocoder, and where it gives
// none, province and city of the nearest of the stand-in's own city centres (within 60 km), else null.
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
            // no geocoder service: the city comes from the stand-in's own data
        }
        if (city == null) {
            double nearest = 60;
            for (String[] centre : CITY_CENTRES) {
                double km = distanceKm(latitude, longitude, Double.parseDouble(centre[2]), Double.parseDouble(centre[3]));
                if (km < nearest) {
                    nearest = km;
                    province = centre[0];
                    city = centre[1];
                }
            }
        }
    }

    /** Province, city, latitude and longitude of the city centres the stand-in knows. */
    private static final String[][] CITY_CENTRES = {
            { "北京市", "北京市", "39.904", "116.407" },
            { "上海市", "上海市", "31.230", "121.474" },
            { "天津市", "天津市", "39.084", "117.201" },
            { "重庆市", "重庆市", "29.563", "106.551" },
            { "广东省", "广州市", "23.129", "113.264" },
            { "广东省", "深圳市", "22.543", "114.058" },
            { "辽宁省", "沈阳市", "41.806", "123.432" },
            { "辽宁省", "大连市", "38.914", "121.615" },
            { "浙江省", "杭州市", "30.274", "120.155" },
            { "江苏省", "南京市", "32.060", "118.797" },
            { "湖北省", "武汉市", "30.593", "114.306" },
            { "四川省", "成都市", "30.573", "104.066" },
            { "陕西省", "西安市", "34.342", "108.940" },
    };

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
