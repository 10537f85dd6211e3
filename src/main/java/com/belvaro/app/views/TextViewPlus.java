/*
 * Text view that applies a typeface from an optional font path attribute, with its default style
 * taken from the theme's textViewPlusStyle, and skips the font in the layout editor.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belvaro.app.AppIds;
import com.belvaro.app.R;
import com.belvaro.app.utils.TypefaceUtils;

public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context, AttributeSet attrs) {
        // The theme attribute textViewPlusStyle lets a theme supply defaults for any view whose
        // XML sets no style.
        this(context, attrs, R.attr.textViewPlusStyle);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.TextViewPlus);
        // The font path may be null.
        String fontPath = typedArray.getString(R.styleable.TextViewPlus_sl_fontPath);

        if (!isInEditMode()) {
            TypefaceUtils.applyTypeface(this, fontPath);
        }

        // The TypedArray is recycled after reading, as TypedArray requires.
        typedArray.recycle();
    }
}
