/*
 * Shows four strength-level cards and reports the single chosen one to the listener as a
 * StrengthLevel. The weight unit from the fragment arguments decides which description each card
 * shows and which unit-switch link is visible. Tapping that link only asks the listener for the
 * other unit; weightUnit itself is not changed here. onCreateView must run before
 * onContinueButtonClicked, which maps the selected card to its level through the stored binding.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.R
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingStrengthLevelBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel

internal class StrengthLevelOnboardingFragment : OnboardingFragment() {

    companion object {
        private const val FRAGMENT_TAG = "StrengthLevelOnboardingFragment"
        private const val ARG_WEIGHT_UNIT = "$FRAGMENT_TAG.WeightUnit"

        fun newInstance(weightUnit: Weight.Unit) : StrengthLevelOnboardingFragment {
            val args = Bundle().apply {
                // The unit is stored as a Serializable, so onCreate reads it back with
                // getSerializable and a cast.
                putSerializable(ARG_WEIGHT_UNIT, weightUnit)
            }
            val fragment = StrengthLevelOnboardingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var views: FragmentOnboardingStrengthLevelBinding
    private var weightUnit = Weight.Unit.KILOGRAMS

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        // If the key is absent, getSerializable returns null and the cast to the non-null
        // Weight.Unit throws; with no arguments at all, KILOGRAMS stays in place.
        weightUnit = args.getSerializable(ARG_WEIGHT_UNIT) as Weight.Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val views = FragmentOnboardingStrengthLevelBinding.inflate(inflater, container, false)
        setupToolbar(views.toolbar)
        setupSelectionButtons(
            arrayOf(views.buttonNewToLifting,
                views.buttonBeginner,
                views.buttonIntermediate,
                views.buttonAdvanced)
        )
        setupContinueButton(views.buttonContinue)

        // Any unit other than KILOGRAMS gets the imperial descriptions.
        if (weightUnit == Weight.Unit.KILOGRAMS) {
            views.buttonNewToLifting.setSecondaryText(R.string.onboarding_strength_level_new_to_lifting_desc_metric)
            views.buttonBeginner.setSecondaryText(R.string.onboarding_strength_level_beginner_desc_metric)
            views.buttonIntermediate.setSecondaryText(R.string.onboarding_strength_level_intermediate_desc_metric)
            views.buttonAdvanced.setSecondaryText(R.string.onboarding_strength_level_advanced_desc_metric)
        } else {
            views.buttonNewToLifting.setSecondaryText(R.string.onboarding_strength_level_new_to_lifting_desc_imperial)
            views.buttonBeginner.setSecondaryText(R.string.onboarding_strength_level_beginner_desc_imperial)
            views.buttonIntermediate.setSecondaryText(R.string.onboarding_strength_level_intermediate_desc_imperial)
            views.buttonAdvanced.setSecondaryText(R.string.onboarding_strength_level_advanced_desc_imperial)
        }

        // Exactly one link is shown, and it offers the unit the screen is not using: POUNDS while
        // in kilograms, KILOGRAMS while in pounds.
        when(weightUnit) {
            Weight.Unit.KILOGRAMS -> {
                views.switchToImperial.visibility = View.VISIBLE
                views.switchToMetric.visibility = View.GONE
                views.switchToImperial.setOnClickListener {
                    onUiInteractionListener?.onWorkoutWeightUnitChanged(Weight.Unit.POUNDS)
                }
            }
            Weight.Unit.POUNDS -> {
                views.switchToImperial.visibility = View.GONE
                views.switchToMetric.visibility = View.VISIBLE
                views.switchToMetric.setOnClickListener {
                    onUiInteractionListener?.onWorkoutWeightUnitChanged(Weight.Unit.KILOGRAMS)
                }
            }
        }

        // onContinueButtonClicked reads this field to identify the selected card, so it needs
        // onCreateView to have run first.
        this.views = views
        return this.views.root
    }

    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        // Zero or several selected cards throw instead of picking one.
        if (selectedButtons.count() != 1)
            throw IllegalStateException("Only one strength level can be selected.")
        // Cards are matched against the binding's own four views, so selecting buttonIntermediate
        // gives INTERMEDIATE; any other card throws.
        onUiInteractionListener?.onStrengthLevelSelected(when (selectedButtons[0]) {
            views.buttonNewToLifting -> StrengthLevel.NEW_TO_LIFTING
            views.buttonBeginner -> StrengthLevel.BEGINNER
            views.buttonIntermediate -> StrengthLevel.INTERMEDIATE
            views.buttonAdvanced -> StrengthLevel.ADVANCED
            else -> throw IllegalStateException("Unknown strength level selected.")
        })
    }
}
