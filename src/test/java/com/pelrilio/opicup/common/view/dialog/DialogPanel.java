/*
 * Draws a dialog's decor view once into an ARGB bitmap. It then walks the view tree and requires
 * every pixel under each shown, non-empty TextView to be fully opaque. behindTexts renders and
 * starts the walk. solid recurses through ViewGroups and stops with false at the first translucent
 * pixel.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a dialog draws as a phone does: whether its shown texts lie on a solid panel, so the screen behind doesn't show through them. */
public final class DialogPanel {
    private DialogPanel() {
    }

    public static boolean behindTexts(Dialog dialog) {
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        return solid(root, root, drawn);
    }

    private static boolean solid(ViewGroup root, View view, Bitmap drawn) {
        // A hidden view and everything under it count as passing.
        if (!view.isShown()) return true;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            Rect box = new Rect(0, 0, view.getWidth(), view.getHeight());
            // The text's box is mapped into root coordinates, which match the bitmap, and then
            // clipped to the bitmap's bounds. A box wholly outside the bitmap passes.
            root.offsetDescendantRectToMyCoords(view, box);
            if (!box.intersect(0, 0, drawn.getWidth(), drawn.getHeight())) return true;
            for (int x = box.left; x < box.right; x++) {
                for (int y = box.top; y < box.bottom; y++) {
                    // Any alpha below 255, such as 128, lets the screen behind show through.
                    if (Color.alpha(drawn.getPixel(x, y)) < 255) return false;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!solid(root, ((ViewGroup) view).getChildAt(i), drawn)) return false;
            }
        }
        return true;
    }
}
