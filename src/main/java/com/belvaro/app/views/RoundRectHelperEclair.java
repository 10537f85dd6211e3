/*
 * Draws a filled rounded rectangle without a native rounded-rectangle call: four quarter pie
 * slices fill the corners and three rectangles fill the rest.
 */
package com.belvaro.app.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectHelperEclair implements RoundRectDrawableWithShadow.RoundRectHelper {
    /**
     * Reused for every corner so drawing allocates nothing; this makes one instance unsuitable for
     * drawing from two threads at once.
     */
    final RectF tempRect = new RectF();

    @Override
    public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
        final float twoRadius = cornerRadius * 2;
        final float innerWidth = bounds.width() - twoRadius;
        final float innerHeight = bounds.height() - twoRadius;
        // A square twice the radius wide at the top-left corner; the offsets below move it
        // clockwise to the top-right, bottom-right and bottom-left corners.
        tempRect.set(bounds.left, bounds.top, bounds.left + cornerRadius * 2,
                bounds.top + cornerRadius * 2);
        canvas.drawArc(tempRect, 180, 90, true, paint);
        tempRect.offset(innerWidth, 0);
        canvas.drawArc(tempRect, 270, 90, true, paint);
        tempRect.offset(0, innerHeight);
        canvas.drawArc(tempRect, 0, 90, true, paint);
        tempRect.offset(-innerWidth, 0);
        canvas.drawArc(tempRect, 90, 90, true, paint);
        // Fills the top band between the corners, then the bottom band, then the full-width middle
        // band between them.
        canvas.drawRect(bounds.left + cornerRadius, bounds.top,
                bounds.right - cornerRadius, bounds.top + cornerRadius, paint);
        canvas.drawRect(bounds.left + cornerRadius, bounds.bottom - cornerRadius,
                bounds.right - cornerRadius, bounds.bottom, paint);
        canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right,
                bounds.bottom - cornerRadius, paint);
    }
}
