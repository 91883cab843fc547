/*
 * Holds a region name and its list of Site entries, which the detail fragment reads to fill its
 * region and site pickers; the constructor and setters store the given list itself, without
 * copying it.
 */
package com.pelrilio.opicup.setting.schedule.detail.model.entity;

import java.util.List;

public class Region {
    private String region;
    private List<Site> site_list;

    public Region(String region, List<Site> site_list) {
        this.region = region;
        this.site_list = site_list;
    }

    public String getRegion() {
        return region;
    }

    public List<Site> getSite_list() {
        return site_list;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSite_list(List<Site> site_list) {
        this.site_list = site_list;
    }
}
