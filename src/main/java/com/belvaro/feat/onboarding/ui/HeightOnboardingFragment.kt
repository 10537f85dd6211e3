/*
 * Lets the user pick a height either in centimetres on one picker or in feet plus inches on two
 * pickers, with the unit fixed by the fragment arguments. newInstance stores the unit, onCreate
 * restores it, and onCreateView inflates the binding and shows the matching picker layer with a
 * default value. saveState and loadState pass the picked value through a Bundle as a Double in the
 * unit's own scale. Continue sends that value to the listener as a Length in heightUnit.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingHeightBinding
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.util.unit.centimetersToMeters
import com.belvaro.lib.core.temp.util.unit.feetInchesToInches
import com.belvaro.lib.core.temp.util.unit.inchesToFeetInches
import com.belvaro.lib.core.temp.util.unit.metersToCentimeters

internal class HeightOnboardingFragment : OnboardingFragment() {

    companion object {
        private const val FRAGMENT_TAG = "HeightOnboardingFragment"
        private const val ARG_HEIGHT_UNIT = "$FRAGMENT_TAG.HeightUnit"
        private const val ARG_HEIGHT_VALUE = "$FRAGMENT_TAG.HeightValue"

        fun newInstance(heightUnit: Length.Unit) : HeightOnboardingFragment {
            val fragment = HeightOnboardingFragment()
            val args = Bundle().apply {
                // The unit is stored as an ordinal, so the lookup in onCreate stays correct only
                // while the Length.Unit constants keep their declaration order.
                putInt(ARG_HEIGHT_UNIT, heightUnit.ordinal)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var heightUnit = Length.Unit.METERS
    private lateinit var views: FragmentOnboardingHeightBinding

    /**
     * The result is in heightUnit's scale: for METERS the centimetre picker is converted to
     * meters, and for INCHES the feet and inch pickers are combined into total inches.
     */
    private fun getCurrentHeightValue() = when(heightUnit) {
        Length.Unit.METERS -> {
            centimetersToMeters(views.heightPickerCm.value)
        }
        Length.Unit.INCHES -> {
            feetInchesToInches(views.heightPickerFt.value, views.heightPickerIn.value)
        }
    }

    private fun setupInches(valueInches: Int) {
        views.layerCm.visibility = View.GONE
        views.layerIn.visibility = View.VISIBLE

        val (feet, inch) = inchesToFeetInches(valueInches)

        // Feet run from 1 to 9 and inches from 0 to 11, so the inch picker only holds the part
        // below a whole foot.
        views.heightPickerFt.apply {
            minValue = 1
            maxValue = 9
            value = feet
        }

        views.heightPickerIn.apply {
            minValue = 0
            maxValue = 11
            value = inch
        }
    }

    private fun setupMeters(valueCm: Int) {
        views.layerCm.visibility = View.VISIBLE
        views.layerIn.visibility = View.GONE

        views.heightPickerCm.apply {
            minValue = 1
            maxValue = 250
            value = valueCm
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        // A missing key gives getInt's default of 0, which selects the first constant, while an
        // ordinal past the end throws.
        heightUnit = Length.Unit.values()[args.getInt(ARG_HEIGHT_UNIT)]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val views = FragmentOnboardingHeightBinding.inflate(inflater, container, false)
        setupToolbar(views.toolbar)
        setupContinueButton(views.buttonContinue)
        // This must be assigned before setupMeters or setupInches run, since both read the views
        // field.
        this.views = views

        // The starting values are 175 cm, or 68 total inches split across the feet and inch
        // pickers.
        when(heightUnit) {
            Length.Unit.METERS -> {
                setupMeters(175)
            }
            Length.Unit.INCHES -> {
                setupInches(68)
            }
        }

        return this.views.root
    }

    override fun loadState(savedState: Bundle?) {
        super.loadState(savedState)
        savedState?.apply {
            when(heightUnit) {
                Length.Unit.METERS -> {
                    // For METERS the stored Double is in meters, as saveState wrote it, so it is
                    // turned back into whole centimetres; views must already be inflated here.
                    val heightCm = metersToCentimeters(getDouble(ARG_HEIGHT_VALUE))
                    setupMeters(heightCm)
                }
                Length.Unit.INCHES -> {
                    // toInt drops any fraction of the stored inch total.
                    val heightIn = getDouble(ARG_HEIGHT_VALUE).toInt()
                    setupInches(heightIn)
                }
            }
        }
    }

    override fun saveState(savedState: Bundle?) {
        super.saveState(savedState)
        savedState?.apply {
            // Only the number is saved, and loadState reads it back under whatever heightUnit the
            // arguments give.
            putDouble(ARG_HEIGHT_VALUE, getCurrentHeightValue())
        }
    }

    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        onUiInteractionListener?.onHeightSelected(Length(heightUnit, getCurrentHeightValue()))
    }
}
