/*
 * Marks one range of the answer text, from start to end, as differing or not.
 * showHighlightedAnswer passes start and end straight to setSpan, so they must be offsets within
 * that text with start not after end.
 */
package com.pelrilio.opicup.exam.result.model.entity;

public class Diff {
    private int start;
    private int end;
    private boolean is_diff;

    public Diff(int start, int end, boolean is_diff) {
        this.start = start;
        this.end = end;
        this.is_diff = is_diff;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public boolean isIs_diff() {
        return is_diff;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setIs_diff(boolean is_diff) {
        this.is_diff = is_diff;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
