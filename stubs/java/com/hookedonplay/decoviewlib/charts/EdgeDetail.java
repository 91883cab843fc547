/* Stand-in for com.hookedonplay.decoviewlib.charts.EdgeDetail (DecoView): a band of another colour
 * along the inner or outer edge of a series, with the clip path drawn for it. Needed by the tree's
 * own pie series (com/hookedonplay/decoviewlib/charts/PieSeries.java in src/main/java). */
package com.hookedonplay.decoviewlib.charts;

import android.graphics.Path;

public class EdgeDetail {

    public enum EdgeType { EDGE_INNER, EDGE_OUTER }

    private final EdgeType edgeType;
    private final int color;
    private final float ratio;
    private Path clipPath;

    public EdgeDetail(EdgeType edgeType, int color, float ratio) {
        this.edgeType = edgeType;
        this.color = color;
        this.ratio = ratio;
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }

    public Path getClipPath() {
        return clipPath;
    }

    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
    }
}
