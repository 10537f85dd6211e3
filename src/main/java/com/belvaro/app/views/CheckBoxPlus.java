/*
 * Checkbox that reads a typeface name from index 0 of its styled attributes and applies it through
 * TypefaceUtils, except in the layout editor preview, then recycles the TypedArray.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.belvaro.app.AppIds;
import com.belvaro.app.util.TypefaceUtils;

public class CheckBoxPlus extends AppCompatCheckBox {
    public CheckBoxPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppIds.StyleAttrs.CheckBoxPlus);

        String s = typedArray.getString(0);
        if (!isInEditMode()) {
            TypefaceUtils.applyTypeface(this, s);
        }

        typedArray.recycle();
    }
}
