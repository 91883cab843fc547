/* Stand-in for com.google.firebase.Timestamp (Firebase core): a point in time as seconds and
 * nanoseconds. A plain Gson reads it from {"seconds","nanoseconds"} or from the callable wire form
 * {"_seconds","_nanoseconds"}. */
package com.google.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class Timestamp {
    @SerializedName(value = "seconds", alternate = "_seconds")
    private final long seconds;
    @SerializedName(value = "nanoseconds", alternate = "_nanoseconds")
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        if (nanoseconds < 0 || nanoseconds > 999_999_999) {
            throw new IllegalArgumentException("Timestamp nanoseconds out of range: " + nanoseconds);
        }
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1_000_000);
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
