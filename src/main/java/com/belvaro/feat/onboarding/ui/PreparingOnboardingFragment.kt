/*
 * Shows an onboarding step where the user makes no choice. It only inflates its layout and reports
 * its tag, with no toolbar or continue button setup. Its continue handler does nothing, so this
 * screen sends nothing to the listener.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingPreparingBinding

internal class PreparingOnboardingFragment : OnboardingFragment() {

    companion object {
        private const val FRAGMENT_TAG = "PreparingOnboardingFragment"
    }

    /**
     * Kept only so the binding outlives onCreateView; nothing else in this class reads it.
     */
    private lateinit var views: FragmentOnboardingPreparingBinding

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val views = FragmentOnboardingPreparingBinding.inflate(inflater, container, false)
        this.views = views
        return views.root
    }

    // Nothing to select on this screen.
    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {

    }
}
