package com.pelrilio.opicup.setting.selfassessment.model.entity;

/**
 * One item of "exam_level_list" (Gson).
 */
public class Level {
    private String content;

    public String getContent() {
        return content;
    }
}
