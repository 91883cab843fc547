/*
 * Holds one Firebase Timestamp and one float score as a mutable pair; the constructor sets both,
 * and each can be replaced through its setter.
 */
package com.pelrilio.opicup.exam.main.model.entity;

import com.google.firebase.Timestamp;

public class ChartData {

    private Timestamp date;
    private float score;

    public ChartData(Timestamp date, float score) {
        this.date = date;
        this.score = score;
    }

    public Timestamp getDate() {
        return date;
    }

    public float getScore() {
        return score;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }

    public void setScore(float score) {
        this.score = score;
    }

}
