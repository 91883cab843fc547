package com.hookedonplay.decoviewlib.b;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.Log;

import java.util.ArrayList;

/**
 * Pie series specific drawing logic
 */
public class h_2 extends a {

    public h_2(i_2 data, int circlePadding, int startAngle) {
        super(data, circlePadding, startAngle);
    }

    /**
     * Paints each outer edge detail over the slice in its own colour. Each path is built once and
     * kept on the edge detail, so it is not rebuilt on later frames.
     */
    private void r(Canvas canvas) {
        final ArrayList<e_2> edgeDetails = j().e();
        if (edgeDetails == null) return;

        for (e_2 ed : edgeDetails) {
            final boolean isInnerEdge = (ed.c() == e_2.a.EDGE_INNER);
            if (isInnerEdge) {
                Log.w(a_4, "EDGE_INNER Not Yet Implemented for pie chart");
                continue;
            }

            //Generate path if not already generated for this edge detail
            if (ed.a() == null) {

                //the distance from the edge of the slice to the outer edge of the edge detail
                final float distanceToEdge = (ed.d() - 0.5f) * m.getStrokeWidth();

                final Path path = new Path();
                final RectF oval = new RectF(j);
                oval.inset(distanceToEdge, distanceToEdge);
                path.addOval(oval, Path.Direction.CW);
                ed.e(path);
            }

            final Region.Op regionOp = isInnerEdge ? Region.Op.INTERSECT : Region.Op.DIFFERENCE;
            // DIFFERENCE keeps only what lies outside the oval, so just the outer band of the
            // slice is repainted.
            s(canvas, ed.a(), ed.b(), regionOp);
        }
    }

    @Override
    public boolean f(Canvas canvas, RectF bounds) {
        if (super.f(canvas, bounds)) return true;

        q(canvas);
        // The slice is drawn first so the edge details paint over it.
        r(canvas);

        return true;
    }

    protected void q(Canvas canvas) {
        // useCenter is true, so the arc is closed through the centre into a wedge.
        canvas.drawArc(j, q, r, true, m);
    }

    protected void s(Canvas canvas, Path path, int overrideColor, Region.Op regionOp) {
        // Every exit below must call restore to balance this save, including the failure path.
        canvas.save();
        try {
            canvas.clipPath(path, regionOp);
        } catch (UnsupportedOperationException uoe) {
            Log.w(a_4, "clipPath unavailable on API 11 - 17 without disabling hardware acceleration. (EdgeDetail functionality requires clipPath). Call DecoView.enableCompatibilityMode() to enable");
            canvas.restore();
            return;
        }

        // The paint is shared with the normal slice drawing, so its colour and shader are put back
        // afterwards. The shader is cleared so the override colour is not hidden by it.
        final int tempColor = m.getColor();
        final Shader tempShader = m.getShader();
        m.setColor(overrideColor);
        m.setShader(null);

        q(canvas);

        //restore
        m.setColor(tempColor);
        m.setShader(tempShader);
        canvas.restore();
    }
}
