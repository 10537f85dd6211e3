/*
 * Draws a row or column of page dots, with one filled dot marking the current page. Styled
 * attributes, falling back to resource defaults, set the paints, radius, spacing, orientation,
 * centring and snapping, and setters change them later. Callers supply the count through setCount
 * and the position through setCurrentItem; onMeasure sizes the view from the count, and onDraw
 * places each dot at a fixed pitch of three radii plus the extra spacing. onTouchEvent tracks the
 * active pointer and a drag flag but does not change the page.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvaro.app.AppIds;
import com.belvaro.app.R;

public class ExtraCirclePageIndicator extends View {
    /**
     * pagePaint fills every dot, strokePaint outlines every dot, and fillPaint draws the dot for
     * the current page.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A count of zero makes onDraw draw nothing and makes onTouchEvent return false.
     */
    private int pageCount;

    private float radius;
    private float extraSpacing;
    private boolean centered;

    // 0 = horizontal, 1 = vertical
    private int orientation;
    /**
     * Both this and lastPage are set by setCurrentItem; snap mode draws at lastPage, and the other
     * mode draws at currentPage plus pageOffset.
     */
    private int currentPage;
    private float pageOffset;
    private boolean snap;
    private int lastPage;
    /**
     * A value of -1 here and in activePointerId means no pointer has been seen yet.
     */
    private float lastMotionX = -1;
    private int activePointerId = -1;
    private boolean isDragging;
    /**
     * Distance in pixels that horizontal movement must exceed before isDragging is set.
     */
    private int touchSlop;

    public ExtraCirclePageIndicator(Context context) {
        this(context, null);
    }

    public ExtraCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public ExtraCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the editor preview the constructor returns before reading resources, so the paints
        // keep their defaults and the radius stays zero.
        if (isInEditMode()) return;

        Resources res = getResources();
        int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
        float defaultExtraSpacing = res.getDimension(R.dimen.default_circle_indicator_extra_spacing);
        float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
        boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

        //Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.ExtraCirclePageIndicator, defStyle, 0);

        centered = a.getBoolean(2, defaultCentered);
        orientation = a.getInt(0, defaultOrientation);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(5, defaultPageColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(8, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(9, defaultStrokeWidth));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(4, defaultFillColor));
        radius = a.getDimension(6, defaultRadius);
        snap = a.getBoolean(7, defaultSnap);
        extraSpacing = a.getDimension(3, defaultExtraSpacing);

        Drawable background = a.getDrawable(1);
        if (background != null) {
            // The existing background is replaced only when the attribute is actually set.
            setBackgroundDrawable(background);
        }

        a.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.a(configuration);
    }

    /**
     * Measures along the dot axis: count diameters plus count-1 gaps of radius plus spacing, plus
     * padding and 1. With radius 4, spacing 2, a count of 3 and no padding, this is 24 + 12 + 1 =
     * 37 px; AT_MOST clamps it to the spec size, and UNSPECIFIED keeps it.
     */
    private int measureWidth(int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int count = getCount();
            result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * (radius + extraSpacing) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Measures across the dot axis as one diameter plus padding plus 1, so a radius of 4 with no
     * padding gives 9 px.
     */
    private int measureHeight(int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) ((2 * radius) + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int getCount() {
        return pageCount;
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getCount();
        if (count == 0) {
            return;
        }

        // A current page past the end is clamped through setCurrentItem, which invalidates, so the
        // dots are drawn on the next pass.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        final int longSize;
        final int longPaddingBefore;
        final int longPaddingAfter;
        final int shortPaddingBefore;

        // For horizontal, the long axis is the width, and the short-axis padding comes from the
        // top; for vertical, it is the height and the left padding.
        if (orientation == 0) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // Centre-to-centre pitch: one diameter plus a one-radius gap plus the extra spacing, so a
        // radius of 4 with spacing 2 gives 14.
        final float threeRadius = radius * 3 + extraSpacing;
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;

        // Shifts the run toward the middle of the free length. With a width of 100, no padding, a
        // count of 3, a pitch of 14, radius 4 and spacing 2, this gives 4 + (50 - 21) + 1.33 ≈
        // 34.3.
        if (centered) {
            longOffset = longOffset + (((longSize - longPaddingBefore - longPaddingAfter) / 2.0f)
                    - (count * threeRadius / 2.0f))
                    + extraSpacing / 1.5f;
        }

        float dX;
        float dY;

        // The inner fill shrinks by half the stroke width so that it sits inside the outline; a
        // radius of 4 with stroke 1 gives 3.5.
        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Draw stroked circles
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = longOffset + (iLoop * threeRadius);
            if (orientation == 0) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }

            // Only paint fill if not completely transparent
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }

            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        //Draw the filled circle according to the current scroll
        float cx = (snap ? lastPage : currentPage) * threeRadius;
        if (!snap) {
            cx += (pageOffset * threeRadius);
        }
        if (orientation == 0) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        // The filled dot is drawn after the loop, so it covers the page dot beneath it.
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In vertical orientation the roles swap: the width is measured as the short axis and the
        // height as the dot axis.
        if (orientation == 0) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // If the superclass consumes the event, none of the tracking below runs.
        if (super.onTouchEvent(ev)) {
            return true;
        }

        final int count = getCount();
        if (count == 0) {
            return false;
        }

        // The mask keeps the action code and removes the pointer-index bits, so multi-touch
        // actions match the cases.
        switch (ev.getAction() & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.b(ev, 0);
                lastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.a(ev, activePointerId);
                final float x = MotionEventCompat.c(ev, activePointerIndex);
                final float deltaX = x - lastMotionX;

                // isDragging turns on once the horizontal distance exceeds touchSlop, and
                // lastMotionX advances only while dragging, so the slop is measured from the down
                // position.
                if (!isDragging && Math.abs(deltaX) > touchSlop) {
                    isDragging = true;
                }

                if (isDragging) {
                    lastMotionX = x;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) {
                    getCount();
                    getWidth();
                }
                // falls through
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.a(ev);
                lastMotionX = MotionEventCompat.c(ev, index);
                activePointerId = MotionEventCompat.b(ev, index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.a(ev);
                final int pointerId = MotionEventCompat.b(ev, pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to the other of the first two
                    // pointer indices.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.b(ev, newPointerIndex);
                }
                lastMotionX = MotionEventCompat.c(ev, MotionEventCompat.a(ev, activePointerId));
                break;
        }
        // Once there is at least one page, every event is reported as handled, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentPage = item;
        lastPage = item;
        invalidate();
    }

    public void setExtraSpacing(float extraSpacing) {
        this.extraSpacing = extraSpacing;
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * Only 0 and 1 are accepted; a layout is requested because onMeasure swaps width and height
     * between the two orientations.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case 0:
            case 1:
                this.orientation = orientation;
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }
}
