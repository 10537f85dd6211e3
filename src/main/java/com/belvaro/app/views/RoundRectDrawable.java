/*
 * Drawable that fills its bounds with one rounded rectangle of a settable color and gives the view
 * system a matching rounded outline. A second constructor can add a blurred, downward-offset
 * shadow to the fill paint. Each bounds change copies the new bounds into the float rectangle used
 * for drawing and the int rectangle used for the outline. When padding insets are switched on,
 * both rectangles shrink by the padding helpers' results.
 */
package com.belvaro.app.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class RoundRectDrawable extends Drawable {

    /**
     * About 0.7071; (1 - cos45) * radius is how far a rounded corner's curve sits inside the
     * square corner at 45 degrees.
     */
    static final double cos45 = Math.cos(Math.toRadians(45));
    private final Paint paint;
    private float padding;
    /**
     * Starts false, and while it stays false updateBounds uses the bounds unchanged.
     */
    private boolean insetForPadding = false;
    private boolean insetForRadius = true;
    private final RectF boundsF;
    private final Rect bounds;
    private float radius;

    public RoundRectDrawable(int backgroundColor, float radius) {
        this.radius = radius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(backgroundColor);
        boundsF = new RectF();
        bounds = new Rect();
    }

    /**
     * Also casts a shadow of the given color, blurred by the elevation and dropped half of it; a
     * transparent color or no elevation casts none.
     */
    public RoundRectDrawable(int backgroundColor, float radius, int shadowColor, float elevation) {
        this(backgroundColor, radius);
        // The top byte of the ARGB color is its alpha, so a fully transparent color such as
        // 0x00FFFFFF adds no shadow layer.
        if (elevation > 0 && (shadowColor >>> 24) != 0) {
            paint.setShadowLayer(elevation, 0, elevation / 2, shadowColor);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    private void updateBounds(Rect bounds) {
        // A null argument falls back to the drawable's current bounds.
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        this.bounds.set(bounds);
        if (insetForPadding) {
            float vInset = calculateVerticalPadding(padding, radius, insetForRadius);
            float hInset = calculateHorizontalPadding(padding, radius, insetForRadius);
            // Insets are rounded up so content never overlaps the padding; padding 4 and radius 10
            // give 8.93 vertical and 6.93 horizontal, which become 9 and 7.
            this.bounds.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(this.bounds);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        // Uses the integer bounds, so the outline follows any padding inset too.
        outline.setRoundRect(bounds, radius);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // The vertical value is 1.5 times the shadow size because the shadow falls downward,
            // so it needs more room than the sides.
            return (float) (1.5f * maxShadowSize + (1 - cos45) * cornerRadius);
        } else {
            return 1.5f * maxShadowSize;
        }
    }

    static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - cos45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }
}
