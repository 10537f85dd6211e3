/*
 * Draws a side view of one barbell end: a bar centred vertically in the view, a darker collar on
 * it, and the loaded plates as coloured rectangles stacked outward from the collar. setPlates
 * stores the list and requests a redraw. onDraw sorts that same list in place, then lays out the
 * plates left to right, each as wide as its thickness and as tall as its diameter.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.app.util.DensityUtils;

import java.util.Collections;
import java.util.List;

public class PlatesView extends View {

    public static final int barThickness = DensityUtils.dpToPx(9);

    /**
     * The height in dp every plate has before its own size is added, so even the smallest plate
     * stands out over the bar.
     */
    public static final int plateBaseSize = 9;

    /**
     * These sizes are converted from dp to pixels once, when the class is loaded, so a later
     * change of display density is not picked up.
     */
    private static final int sleeveWidth = DensityUtils.dpToPx(21);
    private static final int collarWidth = DensityUtils.dpToPx(9);
    private static final int collarHeight = DensityUtils.dpToPx(27);
    private static final int plateWidth = DensityUtils.dpToPx(50);

    private static final int barColor = Color.parseColor("#bdbdbd");
    private static final int collarColor = Color.parseColor("#606060");

    private Paint barPaint;
    private Paint collarPaint;

    private List<Plate> plates;

    public PlatesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        collarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        barPaint.setColor(barColor);
        collarPaint.setColor(collarColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Nothing is drawn, not even the bar, until setPlates has been called with a non-null
        // list.
        if (plates == null) {
            return;
        }

        // Reset on every draw because the plate loop below reuses barPaint and leaves it set to
        // the last plate's colour.
        barPaint.setColor(barColor);

        int middle = getHeight() / 2;
        // With the dp sizes above, the collar spans 21 to 30 dp, plates start at 30 dp and the bar
        // ends at 80 dp.
        int plateStartX = sleeveWidth + collarWidth;
        int sleeveEndX = plateStartX + plateWidth;

        // draw bar
        canvas.drawRect(0, middle - barThickness / 2, sleeveEndX, middle + barThickness / 2, barPaint);

        // draw collar
        canvas.drawRect(sleeveWidth, middle - collarHeight / 2, plateStartX, middle + collarHeight / 2, collarPaint);

        // draw plates
        int y = middle;
        int x = plateStartX;

        // Sorts the caller's list in place by Plate's natural ordering, so the list passed to
        // setPlates is reordered too.
        Collections.sort(plates);

        int maxPlateHeight = 0;

        for (Plate plate : plates) {
            maxPlateHeight = Math.max(plate.getDiameter() / 2, maxPlateHeight);
        }

        for (Plate plate : plates) {
            // Each plate is centred on the middle line, so a plate of diameter 100 spans from
            // middle - 50 to middle + 50.
            float top = y - plate.getDiameter() / 2;
            float bottom = y + plate.getDiameter() / 2;

            barPaint.setColor(plate.getColor());
            canvas.drawRect(x, top, x + plate.getThickness(), bottom, barPaint);
            x += plate.getThickness();
        }
    }

    public void setPlates(List<Plate> plates) {
        this.plates = plates;
        invalidate();
    }
}
