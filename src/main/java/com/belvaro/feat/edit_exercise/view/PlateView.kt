/*
 * Renders one plate as a colored card with its weight label. setWeight splits the formatted weight
 * into an integer part and up to three single-digit decimal views, then picks the card color from
 * a weight band for the unit; both band tables map onto the same six colors.
 */
package com.belvaro.feat.edit_exercise.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

class PlateView(context: Context) : FrameLayout(context) {

    private val color0to5kg = Color.parseColor("#616161")
    private val color5to10kg = Color.parseColor("#424242")
    private val color10to15kg = Color.parseColor("#37A162")
    private val color15to20kg = Color.parseColor("#EF9D21")
    private val color20to25kg = Color.parseColor("#386BCF")
    private val color25andOverKg = Color.parseColor("#E3443B")

    /**
     * The findViewById properties below run after this in declaration order, so inflation has to
     * come first.
     */
    init {
        inflate(context, R.layout.view_plate, this)
    }

    private val cardView: CardView = findViewById(R.id.cardView)
    private val weightInt: MaterialTextView = findViewById(R.id.weightInt)
    private val weightDot: MaterialTextView = findViewById(R.id.weightDot)
    private val weightDecimal1: MaterialTextView = findViewById(R.id.weightDecimal1)
    private val weightDecimal2: MaterialTextView = findViewById(R.id.weightDecimal2)
    private val weightDecimal3: MaterialTextView = findViewById(R.id.weightDecimal3)

    /**
     * Five-kilogram bands; 25 and above, and negative weights, fall through to the last color.
     */
    private fun generateBackgroundColorKg(weight: Double): Int = when (weight) {
        in 0.0..<5.0 -> color0to5kg
        in 5.0..<10.0 -> color5to10kg
        in 10.0..<15.0 -> color10to15kg
        in 15.0..<20.0 -> color15to20kg
        in 20.0..<25.0 -> color20to25kg
        else -> color25andOverKg
    }

    /**
     * Pound bands share the kilogram palette, so a 45 lb plate gets the same color as a 20 kg one,
     * and a 10 lb plate matches a 5 kg one.
     */
    private fun generateBackgroundColorLb(weight: Double): Int = when (weight) {
        in 0.0..<10.0 -> color0to5kg
        in 10.0..<25.0 -> color5to10kg
        in 25.0..<35.0 -> color10to15kg
        in 35.0..<45.0 -> color15to20kg
        in 45.0..<60.0 -> color20to25kg
        else -> color25andOverKg
    }

    /**
     * Any unit other than KILOGRAMS uses the pound bands.
     */
    private fun refreshBackgroundColor(weight: Double, unit: Weight.Unit) {
        cardView.setCardBackgroundColor(
            if (unit == Weight.Unit.KILOGRAMS) {
                generateBackgroundColorKg(weight)
            } else {
                generateBackgroundColorLb(weight)
            }
        )
    }

    fun setWeight(weight: Double, unit: Weight.Unit) {
        val weightString = weight.toStringReduced(3)

        if (weightString.contains(".") || weightString.contains(",")) {
            weightDot.visibility = View.VISIBLE
            // Decimal views are hidden first and shown again only for digits that exist, so a
            // shorter value never keeps digits from an earlier call.
            weightDecimal1.visibility = View.GONE
            weightDecimal2.visibility = View.GONE
            weightDecimal3.visibility = View.GONE

            // Splitting a comma-formatted string on '.' yields a single part, so the comma split
            // is the fallback, e.g. "2,5" becomes ["2", "5"].
            var weightParts = weightString.split(".")
            if (weightParts.size == 1) {
                weightParts = weightString.split(",")
            }

            weightInt.text = weightParts[0]

            // Each decimal digit has its own view: for "1.25" the first two are shown and the
            // third stays hidden, and any digit past the third is ignored.
            weightParts[1].getOrNull(0)?.let {
                weightDecimal1.text = it.toString()
                weightDecimal1.visibility = View.VISIBLE
            }

            weightParts[1].getOrNull(1)?.let {
                weightDecimal2.text = it.toString()
                weightDecimal2.visibility = View.VISIBLE
            }

            weightParts[1].getOrNull(2)?.let {
                weightDecimal3.text = it.toString()
                weightDecimal3.visibility = View.VISIBLE
            }
        } else {
            weightInt.text = weightString
            weightDot.visibility = View.GONE
            weightDecimal1.visibility = View.GONE
            weightDecimal2.visibility = View.GONE
            weightDecimal3.visibility = View.GONE
        }


        // The color is picked from the raw weight in the given unit, not from a converted value.
        refreshBackgroundColor(weight, unit)
    }
}
