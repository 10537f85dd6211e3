/*
 * Cuts a transparent circle through whatever the view has drawn, such as its background, so that
 * content behind shows through. setHole stores the centre and radius and redraws. A radius of zero
 * or less draws no hole.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class ViewWithHole extends View {

    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int holeX;
    private int holeY;
    private int holeRadius;

    public ViewWithHole(Context context) {
        this(context, null);
    }

    public ViewWithHole(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewWithHole(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // CLEAR mode erases the pixels under the circle rather than painting over them.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // A software layer gives the view its own buffer, so the clearing circle erases only this
        // view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setHole(int holeX, int holeY, int holeRadius) {
        this.holeX = holeX;
        this.holeY = holeY;
        this.holeRadius = holeRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before onDraw, so the circle drawn afterwards erases part of it.
        super.onDraw(canvas);

        if (holeRadius > 0) {
            canvas.drawCircle(holeX, holeY, holeRadius, clearPaint);
        }
    }
}
