// Stand-in for the Baidu location SDK (com.baidu.location): one location fix with its address.
package com.baidu.location;

/**
 * Holds six values that can't be changed once made, unlike Baidu's BDLocation, which has setters
 * and more fields, such as the result code from getLocType.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private String city;
    private String district;
    private String addrStr;

    BDLocation(double latitude, double longitude, float radius, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
