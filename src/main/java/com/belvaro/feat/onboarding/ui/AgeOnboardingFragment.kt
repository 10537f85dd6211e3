/*
 * Onboarding step that asks for an age with a NumberPicker limited to 0–120 and defaulting to 30.
 * It registers no selection cards, so the continue button stays enabled. The picker value is saved
 * alongside the base state and sent to the host when continue is pressed.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingAgeBinding

class AgeOnboardingFragment : OnboardingFragment() {

    companion object {
        private const val FRAGMENT_TAG = "AgeOnboardingFragment"
        private const val MIN_AGE = 0
        private const val MAX_AGE = 120
        private const val DEFAULT_AGE = 30
        private const val ARG_SELECTED_AGE = "AgeOnboardingFragment.SelectedAge"
    }

    private lateinit var views: FragmentOnboardingAgeBinding

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    /**
     * The bundle is null on first creation and may lack the key, so both cases fall back to 30.
     */
    override fun loadState(bundle: Bundle?) {
        super.loadState(bundle)
        views.ageNumberPicker.value = bundle?.getInt(ARG_SELECTED_AGE, DEFAULT_AGE) ?: DEFAULT_AGE
    }

    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        onUiInteractionListener?.onAgeSelected(views.ageNumberPicker.value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        views = FragmentOnboardingAgeBinding.inflate(inflater, container, false)
        setupToolbar(views.toolbar)
        // The range is set before the value so that 30 lies within 0–120, since NumberPicker keeps
        // its value inside the range.
        views.ageNumberPicker.apply {
            minValue = MIN_AGE
            maxValue = MAX_AGE
            value = DEFAULT_AGE
        }
        // With no cards registered, the base rule enables the continue button immediately.
        setupContinueButton(views.buttonContinue)
        return views.root
    }

    override fun saveState(bundle: Bundle?) {
        super.saveState(bundle)
        // This is read back by loadState after the base class restores its own key.
        bundle?.putInt(ARG_SELECTED_AGE, views.ageNumberPicker.value)
    }
}
