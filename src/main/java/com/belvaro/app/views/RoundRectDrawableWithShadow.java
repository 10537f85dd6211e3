/*
 * Drawable that paints a rounded card with a soft shadow drawn by hand from gradients. Bounds
 * changes only mark it dirty; the next draw insets the card by the shadow size and rebuilds the
 * quarter-ring corner path and both gradient shaders. Draw paints the four shadow corners and
 * edges by rotating one shared path and paint around the canvas, then paints the card itself,
 * moved up so more shadow shows below. The card fill goes through a helper chosen once by platform
 * level.
 */
package com.belvaro.app.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.belvaro.app.R;

class RoundRectDrawableWithShadow extends Drawable {
    private final int startColor;
    private final int endColor;
    /**
     * Null until the first draw after a bounds change; buildComponents then creates it or resets
     * it in place.
     */
    Path path;
    Paint cornerShadowPaint;
    Paint edgeShadowPaint;
    float cornerRadius;
    float shadowSize;
    Paint cardPaint;
    final RectF cardBounds;
    /**
     * Picked once when the class loads; newer platforms draw the rounded rectangle natively, while
     * older ones draw it from arcs and rectangles.
     */
    static RoundRectHelper sHelper;
    /**
     * Starts true so the first draw computes the card bounds and shaders; later draws skip that
     * work until onBoundsChange sets it again.
     */
    private boolean dirty = true;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sHelper = new RoundRectHelperJellyBean();
        } else {
            sHelper = new RoundRectHelperEclair();
        }
    }

    RoundRectDrawableWithShadow(Resources resources, int backgroundColor, float radius) {
        startColor = resources.getColor(R.color.card_shadow_start_color);
        endColor = resources.getColor(R.color.card_shadow_end_color);
        // The shadow band is one and a half times the default elevation dimension.
        shadowSize = resources.getDimension(R.dimen.cardview_default_elevation) * 1.5f;
        cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cardPaint.setColor(backgroundColor);
        cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        cornerShadowPaint.setDither(true);
        cornerRadius = radius;
        cardBounds = new RectF();
        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Shadow size 6 gives padding left 4, top 2, right 4, bottom 6, so content sits higher,
        // matching the downward shadow.
        final int vOffset = (int) Math.ceil(shadowSize * 0.33333334f);
        final int hOffset = (int) Math.ceil(shadowSize - vOffset);
        padding.set(hOffset, vOffset, hOffset, (int) Math.ceil(shadowSize));
        return true;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        cardPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            updateCardBounds(getBounds());
            dirty = false;
        }
        drawShadow(canvas);
        // offset card just enough to keep it within the card path area.
        float vOffset = shadowSize * 0.6666666f;
        float hOffset = shadowSize - vOffset;
        canvas.translate(0, -vOffset);
        cardBounds.bottom += vOffset;
        cardBounds.left -= hOffset;
        cardBounds.right += hOffset;
        sHelper.drawRoundRect(canvas, cardBounds, cornerRadius, cardPaint);
        // Reverses the growth so cardBounds keeps its inset-by-shadow value for drawShadow on the
        // next frame.
        cardBounds.bottom -= vOffset;
        cardBounds.left += hOffset;
        cardBounds.right -= hOffset;
        canvas.translate(0, vOffset);
    }

    private void drawShadow(Canvas canvas) {
        // One save and restoreToCount undo every translate and rotate below, leaving the canvas as
        // the caller passed it.
        final int rotateSaved = canvas.save();
        // Width taken up by two corner pieces: the card radius plus the shadow band on each end.
        final float cornerWidth = 2 * (cornerRadius + shadowSize);
        final float edgeShadowTop = -cornerRadius - shadowSize;
        final Rect bounds = getBounds();
        // Draw top-left shadow
        canvas.translate(cardBounds.left + cornerRadius, cardBounds.top + cornerRadius);
        canvas.drawPath(path, cornerShadowPaint);
        // Edge strip from the corner's end to the next corner, running from the outer shadow edge
        // down to the card edge.
        canvas.drawRect(0, edgeShadowTop,
                bounds.right - cornerWidth, -cornerRadius, edgeShadowPaint);
        // Draw bottom-right shadow
        canvas.rotate(180);
        canvas.translate(-bounds.width() + cornerWidth, -bounds.height() + cornerWidth);
        canvas.drawPath(path, cornerShadowPaint);
        // After the half turn this strip is the bottom edge, and it reaches shadowSize further
        // under the card so the bottom shadow is deeper.
        canvas.drawRect(0, edgeShadowTop,
                bounds.right - cornerWidth, -cornerRadius + shadowSize, edgeShadowPaint);
        // Draw bottom-left shadow
        canvas.rotate(90);
        canvas.translate(0, -bounds.width() + cornerWidth);
        canvas.drawPath(path, cornerShadowPaint);
        canvas.drawRect(0, edgeShadowTop,
                bounds.bottom - cornerWidth, -cornerRadius, edgeShadowPaint);
        // Draw top-right shadow
        canvas.rotate(180);
        canvas.translate(-bounds.height() + cornerWidth, -bounds.width() + cornerWidth);
        canvas.drawPath(path, cornerShadowPaint);
        canvas.drawRect(0, edgeShadowTop,
                bounds.bottom - cornerWidth, -cornerRadius, edgeShadowPaint);
        canvas.restoreToCount(rotateSaved);
    }

    private void buildComponents() {
        final float outerRadius = cornerRadius + shadowSize;
        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowSize, -shadowSize);
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // With even-odd filling, the closed shape between the outer and inner arcs fills as a ring
        // segment, not a full pie.
        path.setFillType(Path.FillType.EVEN_ODD);
        // Traces the top-left quarter ring: out along the x axis by the shadow size, along the
        // outer arc from 180 to 270 degrees, back along the inner arc, then closes.
        path.moveTo(-cornerRadius, 0);
        path.rLineTo(-shadowSize, 0);
        path.arcTo(outerBounds, 180f, 90f, false);
        path.arcTo(innerBounds, 270f, -90f, false);
        path.close();
        // Radius 8 and shadow size 6 give outer radius 14 and ratio about 0.57, so the radial
        // gradient stays at the start color up to the card edge and fades to the end color at the
        // outer edge.
        float startRatio = cornerRadius / outerRadius;
        cornerShadowPaint.setShader(new RadialGradient(0, 0, outerRadius, new int[]{
                startColor, startColor, endColor}, new float[]{0f, startRatio, 1f}, Shader.TileMode.CLAMP));
        // Runs vertically across the edge strip: solid start color from inside the card up to the
        // card edge at the halfway mark, then fading to the end color at the outer shadow edge.
        edgeShadowPaint
                .setShader(new LinearGradient(0, -cornerRadius + shadowSize, 0,
                        -cornerRadius - shadowSize,
                        new int[]{startColor, startColor, endColor}, new float[]{0f, .5f, 1f},
                        Shader.TileMode.CLAMP));
    }

    private void updateCardBounds(Rect bounds) {
        // Leaves a shadow-sized margin on every side; the shaders depend on the radius and shadow
        // size, so they are rebuilt on each bounds change.
        cardBounds.set(bounds.left + shadowSize, bounds.top + shadowSize, bounds.right - shadowSize,
                bounds.bottom - shadowSize);
        buildComponents();
    }

    interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
