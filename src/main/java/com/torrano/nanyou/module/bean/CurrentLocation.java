/*
 * Holds a location as province, city, country and latitude and longitude strings, set through one
 * constructor and printed by toString.
 */
package com.torrano.nanyou.module.bean;

public class CurrentLocation {
    public String currentCity;
    public String latitude;
    public String longitude;
    public String currentCountry;
    public String currentProvince;

    /**
     * Parameter order is province, city, latitude, longitude, country, which differs from the
     * field order; swapping two String arguments still compiles.
     */
    public CurrentLocation(String currentProvince, String currentCity, String latitude, String longitude, String currentCountry) {

        this.currentProvince = currentProvince;
        this.currentCity = currentCity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentCountry = currentCountry;
    }

    /**
     * Prints city first and province last, whatever the constructor order.
     */
    @Override
    public String toString() {
        return "CurrentLocation{" +
                "currentCity='" + currentCity + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", currentCountry='" + currentCountry + '\'' +
                ", currentProvince='" + currentProvince + '\'' +
                '}';
    }
}
