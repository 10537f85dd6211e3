/*
 * Resolves color attributes from the context's current theme into packed color integers, one
 * function per attribute, each building a fresh TypedValue and returning its data field.
 */
package com.belvaro.lib.core.data.util

import android.content.Context
import android.util.TypedValue

import com.belvaro.lib.ui.R

fun getColorOnPrimaryHighEmphasis(context: Context): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references to the final resolved value; the boolean result is
    // not checked, so a missing attribute leaves the fresh TypedValue's data.
    context.theme.resolveAttribute(R.attr.sl_colorOnPrimary_highEmphasis, typedValue, true)
    return typedValue.data
}

fun getColorOnSurfaceHighEmphasis(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.sl_colorOnSurface_highEmphasis, typedValue, true)
    return typedValue.data
}

fun getColorOnSurfaceMediumEmphasis(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.sl_colorOnSurface_mediumEmphasis, typedValue, true)
    return typedValue.data
}

fun getColorPrimary(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.sl_colorPrimary, typedValue, true)
    return typedValue.data
}
