/*
 * Lets the user pick a body weight during onboarding with two number pickers, a whole part and a
 * decimal part, in either kilograms or pounds. The unit comes from the fragment arguments in
 * onCreate and decides which picker pair onCreateView shows and fills with a default. The switch
 * button does not convert anything here; it only reports the other unit to
 * onUiInteractionListener. saveState and loadState carry the picked value across recreation, and
 * the continue button wraps it in a Weight for the listener.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingWeightBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.util.unit.decimalToDouble
import com.belvaro.lib.core.temp.util.unit.doubleToDecimal

class WeightOnboardingFragment : OnboardingFragment() {

    companion object {
        private const val FRAGMENT_TAG = "WeightOnboardingFragment"
        private const val ARG_WEIGHT_UNIT = "$FRAGMENT_TAG.WeightUnit"
        private const val ARG_WEIGHT_VALUE = "$FRAGMENT_TAG.WeightValue"

        fun newInstance(weightUnit: Weight.Unit): WeightOnboardingFragment {
            val fragment = WeightOnboardingFragment()
            val arguments = Bundle()
            // The unit is stored by its ordinal, so reordering the Weight.Unit constants changes
            // which unit existing arguments map to.
            arguments.putInt(ARG_WEIGHT_UNIT, weightUnit.ordinal)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Assigned only in onCreateView; anything that reads it earlier, including currentWeightValue,
     * throws because it is lateinit.
     */
    private lateinit var views: FragmentOnboardingWeightBinding

    /**
     * Stays KILOGRAMS when the fragment has no arguments.
     */
    private var weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {

            val ordinal = getInt(ARG_WEIGHT_UNIT)
            // getInt yields 0 when the key is missing, which selects the first Weight.Unit
            // constant; an ordinal outside the enum range throws.
            weightUnit = Weight.Unit.values()[ordinal]

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnboardingWeightBinding.inflate(
            /* inflater = */ inflater,
            /* parent = */ container,
            /* attachToParent = */ false
        )

        setupToolbar(binding.toolbar)
        setupContinueButton(binding.buttonContinue)

        // Must be set before the setup calls below, since setupKilograms and setupPounds read
        // views.
        views = binding

        when (weightUnit) {
            Weight.Unit.KILOGRAMS -> setupKilograms(75.0)
            Weight.Unit.POUNDS -> setupPounds(150.0)
        }

        // Convert units on click
        when (weightUnit) {
            Weight.Unit.KILOGRAMS -> {
                binding.switchToImperial.isVisible = true
                binding.switchToMetric.isVisible = false

                binding.switchToImperial.setOnClickListener {
                    onUiInteractionListener?.onWeightUnitChanged(Weight.Unit.POUNDS)
                }
            }
            Weight.Unit.POUNDS -> {
                binding.switchToImperial.isVisible = false
                binding.switchToMetric.isVisible = true

                binding.switchToMetric.setOnClickListener {
                    onUiInteractionListener?.onWeightUnitChanged(Weight.Unit.KILOGRAMS)
                }
            }
        }

        return views.root
    }

    private fun setupKilograms(defaultValue: Double) {
        views.layerKg.isVisible = true
        views.layerLb.isVisible = false

        // doubleToDecimal splits the value into the two numbers the whole and decimal pickers
        // take.
        val (defaultInt, defaultDecimal) = defaultValue.doubleToDecimal()

        /* kg part */

        views.weightPickerKg.apply {
            minValue = 0
            // Pounds allow twice this range, 0 to 800.
            maxValue = 400
            value = defaultInt
        }

        views.weightPickerDecimalKg.apply {
            minValue = 0
            maxValue = 9
            value = defaultDecimal
        }

    }

    private fun setupPounds(defaultValue: Double) {
        views.layerKg.isVisible = false
        views.layerLb.isVisible = true

        val (defaultInt, defaultDecimal) = defaultValue.doubleToDecimal()

        /* pounds part */

        views.weightPickerLb.apply {
            minValue = 0
            maxValue = 800
            value = defaultInt
        }

        views.weightPickerDecimalLb.apply {
            minValue = 0
            maxValue = 9
            value = defaultDecimal
        }

    }

    override fun loadState(savedInstanceState: Bundle?) {
        super.loadState(savedInstanceState)
        if (savedInstanceState != null) {

            // getDouble returns 0.0 if the key was never saved. The value is applied to whatever
            // unit the arguments give, with no conversion.
            val weightValue = savedInstanceState.getDouble(ARG_WEIGHT_VALUE)

            val default = weightValue
            when (weightUnit) {
                Weight.Unit.KILOGRAMS -> {
                    setupKilograms(default)
                }
                Weight.Unit.POUNDS -> {
                    setupPounds(default)
                }
            }
        }
    }

    override fun saveState(outState: Bundle?) {
        super.saveState(outState)
        if (outState != null) {
            // Reads the visible pickers, so views must already be inflated.
            val weight = currentWeightValue
            outState.putDouble(ARG_WEIGHT_VALUE, weight)
        }
    }

    /**
     * selectedButtons is not used; the result comes only from the pickers of the active unit.
     */
    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        val weightValue = currentWeightValue
        val weight = Weight(
            unit = weightUnit,
            value = weightValue,
        )
        onUiInteractionListener?.onWeightSelected(weight)
    }

    /**
     * Recomputed on each read from the two pickers of the active unit, for example the kg whole
     * and decimal pickers at 75 and 0, joined by decimalToDouble.
     */
    private val currentWeightValue: Double
        get() {
            return when (weightUnit) {
                Weight.Unit.KILOGRAMS -> {
                    val integer = views.weightPickerKg.value
                    val decimal = views.weightPickerDecimalKg.value
                    decimalToDouble(integer, decimal)
                }
                Weight.Unit.POUNDS -> {
                    val integer = views.weightPickerLb.value
                    val decimal = views.weightPickerDecimalLb.value
                    decimalToDouble(integer, decimal)
                }
            }
        }
}
