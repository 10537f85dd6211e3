/*
 * Fills the rounded rectangle with the canvas's own rounded-rectangle call, for the newer platform
 * levels.
 */
package com.belvaro.app.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectHelperJellyBean implements RoundRectDrawableWithShadow.RoundRectHelper {

    @Override
    public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }
}
