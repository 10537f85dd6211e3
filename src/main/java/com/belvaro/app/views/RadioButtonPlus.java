/*
 * Radio button that reads an optional font path from its XML attributes and applies that typeface,
 * except in the layout editor preview.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.belvaro.app.AppIds;
import com.belvaro.app.R;
import com.belvaro.app.utils.TypefaceUtils;

public class RadioButtonPlus extends AppCompatRadioButton {
    public RadioButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.RadioButtonPlus);
        String fontPath = typedArray.getString(R.styleable.RadioButtonPlus_sl_fontPath);

        if (!isInEditMode()) {
            TypefaceUtils.applyTypeface(this,fontPath);
        }

        // The TypedArray is recycled in every case, including edit mode, once the font path has
        // been read.
        typedArray.recycle();
    }
}
