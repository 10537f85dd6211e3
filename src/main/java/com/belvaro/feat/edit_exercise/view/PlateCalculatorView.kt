/*
 * Draws a barbell plate diagram for a target weight, or shows a warning when it can't be drawn.
 * setup is the entry point. It first hides every child, then does one of three things: shows a
 * warning and returns, adds one PlateView per entry of platesToShow through showPlates, or, when
 * that list is empty, checks greedily that the available plates can load each side. The bar parts
 * are shown last, only when barVisible is set and no warning caused an early return.
 */
package com.belvaro.feat.edit_exercise.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.textview.MaterialTextView
import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import kotlinx.coroutines.Job
import kotlin.math.abs

class PlateCalculatorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        // Kotlin runs initializers in declaration order, so this inflate must stay above the
        // findViewById properties below, or those lookups would find no views.
        inflate(context, R.layout.view_plate_calculator, this)
    }

    private val plateArea: FlexboxLayout = findViewById(R.id.plateArea)
    private val warningTextView: MaterialTextView = findViewById(R.id.warningTextView)
    private val barStart: View = findViewById(R.id.barStart)
    private val barHandle: View = findViewById(R.id.barHandle)
    private val barEnd: MaterialTextView = findViewById(R.id.barEnd)

    var plateCalculationJob: Job? = null
        private set

    /**
     * Appends one PlateView per weight, in list order, without clearing plateArea first; setup
     * does the clearing.
     */
    private fun showPlates(plateWeights: List<Double>, unit: Weight.Unit) {
        for (plateWeight in plateWeights) {
            // Height tiers are chosen from the kilogram value whatever the display unit, so a 45
            // lb plate (about 20.4 kg) gets the 0.95 multiplier.
            val plateUnit = Weight(unit, plateWeight).convertWeight(Weight.Unit.KILOGRAMS)?.value!!
            val heightMultiplier = when (plateUnit) {
                in 0.0..<5.0 -> 0.75
                in 5.0..<10.0 -> 0.80
                in 10.0..<15.0 -> 0.85
                in 15.0..<20.0 -> 0.90
                in 20.0..<25.0 -> 0.95
                else -> 1.0
            }
            // Plate height is a fraction of this view's own layout height, e.g. a 5 kg plate in a
            // 200 px view gets 0.80 × 200 = 160 px.
            val layoutParams = FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (this.layoutParams.height * heightMultiplier).toInt()
            ).apply {
                this.flexGrow = 1.0f
                this.alignSelf = AlignSelf.CENTER
            }

            val plateView = PlateView(context).apply {
                setWeight(plateWeight, unit)
            }
            plateArea.addView(plateView, layoutParams)
        }
    }

    fun setup(
        unit: Weight.Unit,
        barWeight: Double = 0.0,
        weight: Double = 0.0,
        plates: Map<Double, Int> = LinkedHashMap(), // The plates that are available to use
        platesToShow: List<Double>,
        barVisible: Boolean = true
    ) {
        // Every call starts from a blank state, so plates, warnings or bar parts from a previous
        // call never linger.
        plateArea.removeAllViews()
        plateArea.visibility = View.VISIBLE
        warningTextView.visibility = View.GONE
        barStart.visibility = View.GONE
        barHandle.visibility = View.GONE
        barEnd.visibility = View.GONE

        // If we are too light
        if (weight < barWeight && barVisible) {
            warningTextView.text = warningTextView.context.getString(R.string.viewPlateCalculator_warningWeightLowerThanBar)
            warningTextView.visibility = View.VISIBLE
            plateArea.visibility = View.GONE
            return
        }

        // Calculate the side weight (convert to a list for easier iterating)
        val sidePlates = mutableListOf<Double>()
        // Each plate type is split evenly between the two sides, and integer division drops an odd
        // one, e.g. three 10s give one 10 per side.
        for (plate in plates.keys) {
            val plateCount = (plates[plate] ?: 0) / 2
            for (i in 0 until plateCount) {
                sidePlates.add(plate)
            }
        }
        if (sidePlates.size > 1) {
            // Largest first, so the greedy loop below tries heavy plates before light ones.
            sidePlates.sortByDescending { it }
        }
        // Load needed per side, e.g. weight 100 on a 20 bar gives 40.
        var weightLeft = (weight - barWeight) / 2

        // Without plates to show, check that the available plates can make up the weight per side
        if (platesToShow.isEmpty()) {
            // Each plate is taken once, used if it fits (0.0001 tolerance for floating-point
            // error) and discarded otherwise. With side plates [20, 10, 5, 5] and 40 left, the
            // remainder goes 40, 20, 10, 5, 0.
            while (weightLeft > 0) {
                if (sidePlates.isNotEmpty()) {
                    val plate = sidePlates.removeFirstOrNull() ?: break
                    if (plate < weightLeft || abs(plate - weightLeft) < 0.0001) {
                        weightLeft -= plate
                    }
                } else {
                    break
                }
            }
            // Any remainder means the available plates can't make the load; the warning shows it
            // in the caller's unit to three decimals.
            if (weightLeft != 0.0) {
                warningTextView.text = warningTextView.context.getString(
                    R.string.viewPlateCalculator_warningMissingPlates,
                    Weight(unit, weightLeft).toLocalizedString(warningTextView.context, 3)
                )
                warningTextView.visibility = View.VISIBLE
                plateArea.visibility = View.GONE
                return
            }
        } else {
            // A given list is drawn as it is, with no check against the available plates.
            showPlates(platesToShow, unit)
        }

        if (barVisible) {
            barStart.visibility = View.VISIBLE
            barHandle.visibility = View.VISIBLE
            barEnd.visibility = View.VISIBLE
            barEnd.text = barWeight.toStringReduced(2)
        }
    }
}
