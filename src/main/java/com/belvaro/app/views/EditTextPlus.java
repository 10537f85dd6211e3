/*
 * Edit text that reads a typeface name from index 0 of its styled attributes and applies it
 * through TypefaceUtils. Unlike the checkbox variants, it also skips this when the name is null or
 * empty, and it recycles the TypedArray afterwards.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belvaro.app.AppIds;
import com.belvaro.app.util.TypefaceUtils;

public class EditTextPlus extends AppCompatEditText {
    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppIds.StyleAttrs.EditTextPlus);

        String s = typedArray.getString(0);
        if (!isInEditMode() && !TextUtils.isEmpty(s)) {
            TypefaceUtils.applyTypeface(this, s);
        }
        typedArray.recycle();
    }
}
