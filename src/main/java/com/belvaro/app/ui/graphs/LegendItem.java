/*
 * Builds one graph legend entry: it reads a color from the view's XML attributes, tints the legend
 * marker drawable with it, and shows that marker left of the text, vertically centered.
 */
package com.belvaro.app.ui.graphs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belvaro.app.AppIds;
import com.belvaro.app.R;
import com.belvaro.app.i.DensityUtils;
import com.belvaro.app.views.TextViewPlus;

public class LegendItem extends TextViewPlus {
    public LegendItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.LegendItem);
        // Index 0 is the first attribute in the LegendItem style array; white is used when the
        // layout sets no color.
        int color = a.getColor(0, Color.WHITE);
        a.recycle();

        Drawable drawable = getResources().getDrawable(R.drawable.graph_legend_item);
        // SRC_ATOP keeps the marker's own shape and alpha and paints its visible pixels in the
        // color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        setCompoundDrawablePadding(DensityUtils.toPx(10));
    }
}
