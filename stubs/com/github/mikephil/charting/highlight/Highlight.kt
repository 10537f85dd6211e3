// Stand-in for com.github.mikephil.charting (MPAndroidChart), which no package registry serves.
// It is not the real library: see charts/Chart.kt.
package com.github.mikephil.charting.highlight

/** A selected entry: its values and the index of its data set. */
class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
