/*
 * Onboarding screen for picking one main goal out of three cards. The binding is inflated, the
 * cards and continue button are set up through the base class, and the binding is stored for the
 * continue handler. On continue, the single selected card is mapped to a MainGoal and reported to
 * the listener.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingMainGoalBinding
import com.belvaro.lib.core.temp.data.model.user.MainGoal

internal class MainGoalOnboardingFragment : OnboardingFragment() {

    /**
     * Used by the continue handler to match the selected card against each goal card.
     */
    private lateinit var views: FragmentOnboardingMainGoalBinding

    // Returns the proper fragment TAG.
    override fun getFragmentTag(): String = FRAGMENT_TAG

    // Creates the view for this fragment.
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        /* Create the views. */
        val views = FragmentOnboardingMainGoalBinding.inflate(inflater, container, false)

        /* Setup the toolbar. */
        setupToolbar(views.toolbar)

        /* Setup the selection buttons. */
        val selectionButtons = arrayOf<MaterialCardView>(views.buttonGetStronger, views.buttonBuildMuscle, views.buttonLoseWeight)
        setupSelectionButtons(selectionButtons)

        /* Setup the continue button. */
        setupContinueButton(views.buttonContinue)

        /* Store the views for later use. */
        this.views = views

        return views.root
    }

    // Is called when the continue button is clicked.
    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        // Anything but exactly one card, such as none or two, throws IllegalStateException out of
        // the click handler.
        if (selectedButtons.size != 1)
            throw IllegalStateException("Only one main goal can be selected.")

        // The count check above still runs when no listener is set, but nothing is mapped or
        // reported.
        onUiInteractionListener?.let { listener ->
            val mainGoal = when (selectedButtons[0]) {
                // Each branch matches the selected card against one of the three bound cards.
                views.buttonGetStronger -> MainGoal.GET_STRONGER
                views.buttonBuildMuscle -> MainGoal.BUILD_MUSCLE
                views.buttonLoseWeight -> MainGoal.LOSE_WEIGHT
                else -> throw IllegalStateException("Unknown main goal selected.")
            }
            // Reached only once a known card has been mapped, since unknown cards throw first.
            listener.onMainGoalSelected(mainGoal)
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "MainGoalOnboardingFragment"
    }
}
