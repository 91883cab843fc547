package com.pelrilio.opicup.common.model.entity;

/**
 * The app-version part of the start-up data (Gson; keys are the field names).
 */
public class AppVersion {
    private String current_app_version;
    private boolean is_force_update;
    private boolean is_passed_review;

    public String getCurrent_app_version() {
        return current_app_version;
    }

    public boolean getIs_force_update() {
        return is_force_update;
    }

    public boolean getIs_passed_review() {
        return is_passed_review;
    }
}
