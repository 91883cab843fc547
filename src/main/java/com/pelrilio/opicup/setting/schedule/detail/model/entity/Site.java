/*
 * Holds one test site's name, addresses, phone number and coordinates, filled by Gson from JSON
 * keys that match the field names; it only exposes getters.
 */
package com.pelrilio.opicup.setting.schedule.detail.model.entity;

/**
 * A test site of a Region's site_list (Gson; keys are the field names).
 */
public class Site {
    private String restid;
    private String name;
    private String land_address;
    private String road_address;
    private String phone_number;
    /**
     * If a coordinate is missing from the JSON it stays 0.0, and a missing string stays null.
     */
    private double latitude;
    private double longitude;

    public String getRestid() {
        return restid;
    }

    public String getName() {
        return name;
    }

    public String getLand_address() {
        return land_address;
    }

    public String getRoad_address() {
        return road_address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
