/*
 * Resolves theme color attributes to packed color ints, one function per attribute, each with a
 * fresh TypedValue.
 */
package com.belvaro.lib.core.temp.data.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorInt
import com.belvaro.app.R

@ColorInt
fun getColorPrimary(context: Context): Int {
    val typedValue = TypedValue()
    // Passing resolveRefs true follows references, so data holds the final color; the returned
    // boolean is ignored, so an attribute absent from the theme returns 0, the TypedValue's
    // initial data.
    context.theme.resolveAttribute(R.attr.sl_colorPrimary, typedValue, true)
    return typedValue.data
}

@ColorInt
fun getColorOnPrimaryHighEmphasis(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.sl_colorOnPrimary_highEmphasis, typedValue, true)
    return typedValue.data
}

@ColorInt
fun getColorOnSurfaceHighEmphasis(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.sl_colorOnSurface_highEmphasis, typedValue, true)
    return typedValue.data
}

@ColorInt
fun getColorOnSurfaceMediumEmphasis(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.sl_colorOnSurface_mediumEmphasis, typedValue, true)
    return typedValue.data
}
