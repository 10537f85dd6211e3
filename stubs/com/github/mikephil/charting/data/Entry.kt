// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: a small chart view that keeps the data it is given and draws it
// plainly with Canvas, with only the members this app calls.
package com.github.mikephil.charting.data

/** One point of a data set. */
open class Entry(val x: Float, open val y: Float) {
    override fun toString() = "Entry(x=$x, y=$y)"
}

/** One bar; with several values the bar is a stack of them, bottom to top. */
class BarEntry(x: Float, val yVals: FloatArray) : Entry(x, yVals.sum())
