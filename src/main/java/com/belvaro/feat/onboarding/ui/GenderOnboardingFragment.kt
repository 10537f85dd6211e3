/*
 * Onboarding step offering three gender cards, of which at most one can be selected. The base
 * class enables continue only once a card is chosen. Pressing continue maps the selected card to a
 * Gender value and passes it to the host activity.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingGenderBinding
import com.belvaro.lib.core.temp.data.model.base.Gender

class GenderOnboardingFragment : OnboardingFragment() {

    companion object {
        private const val FRAGMENT_TAG = "GenderOnboardingFragment"
    }

    private lateinit var views: FragmentOnboardingGenderBinding

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        // The base toggle keeps at most one card selected and continue disabled with none, so
        // exactly one card is expected here.
        check(selectedButtons.size == 1) { "Only one main gender can be selected." }
        onUiInteractionListener?.onGenderSelected(when (selectedButtons[0]) {
            views.buttonMale -> Gender.MALE
            views.buttonFemale -> Gender.FEMALE
            views.buttonOther -> Gender.OTHER
            else -> throw IllegalStateException("Unknown gender selected.")
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        views = FragmentOnboardingGenderBinding.inflate(inflater, container, false)
        setupToolbar(views.toolbar)
        // The order male, female, other gives the saved indices 0, 1 and 2, and they must stay in
        // this order for restore to work.
        setupSelectionButtons(views.buttonMale, views.buttonFemale, views.buttonOther)
        setupContinueButton(views.buttonContinue)
        return views.root
    }
}
