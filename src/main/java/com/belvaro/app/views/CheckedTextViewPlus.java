/*
 * Checked text view that reads a typeface name from index 0 of its styled attributes and applies
 * it through TypefaceUtils outside the layout editor preview, recycling the TypedArray afterwards.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.belvaro.app.AppIds;
import com.belvaro.app.util.TypefaceUtils;

public class CheckedTextViewPlus extends AppCompatCheckedTextView {
    public CheckedTextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppIds.StyleAttrs.CheckedTextViewPlus);

        String s = typedArray.getString(0);
        if (!isInEditMode()) {
            TypefaceUtils.applyTypeface(this, s);
        }

        typedArray.recycle();
    }
}
