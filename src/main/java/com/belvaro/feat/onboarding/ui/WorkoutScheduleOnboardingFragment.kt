/*
 * Onboarding screen for choosing how many days a week to train, from five cards covering 2 to 6.
 * It sets up the cards through the base class and preselects 3 days. The binding is stored so
 * that, on continue, the single selected card can be turned into a day count and reported to the
 * listener.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingWorkoutScheduleBinding

internal class WorkoutScheduleOnboardingFragment : OnboardingFragment() {

    /**
     * Holds the five day cards that the continue handler checks against.
     */
    private lateinit var views: FragmentOnboardingWorkoutScheduleBinding

    // Returns the proper fragment TAG.
    override fun getFragmentTag(): String = FRAGMENT_TAG

    // Creates the view for this fragment.
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        /* Create the views. */
        val views = FragmentOnboardingWorkoutScheduleBinding.inflate(inflater, container, false)

        /* Setup the toolbar. */
        setupToolbar(views.toolbar)

        /* Setup the selection buttons. */
        val selectionButtons = arrayOf<MaterialCardView>(views.button2DaysAWeek, views.button3DaysAWeek, views.button4DaysAWeek, views.button5DaysAWeek, views.button6DaysAWeek)
        setupSelectionButtons(selectionButtons)
        // Makes 3 days the starting choice; this call comes after setupSelectionButtons.
        views.button3DaysAWeek.setSelectedInitial(true)

        /* Setup the continue button. */
        setupContinueButton(views.buttonContinue)

        /* Store the views for later use. */
        this.views = views

        return views.root
    }

    // Is called when the continue button is clicked.
    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        // More or fewer than one selected card throws IllegalStateException.
        if (selectedButtons.size != 1)
            throw IllegalStateException("Only one main goal can be selected.")

        // Without a listener the count check still runs, but no schedule is reported.
        onUiInteractionListener?.let { listener ->
            val mainGoal = when (selectedButtons[0]) {
                // Despite its name, mainGoal holds a number of days: the 4-days card yields 4.
                views.button2DaysAWeek -> 2
                views.button3DaysAWeek -> 3
                views.button4DaysAWeek -> 4
                views.button5DaysAWeek -> 5
                views.button6DaysAWeek -> 6
                else -> throw IllegalStateException("Unknown main goal selected.")
            }
            // The day count, from 2 to 6, goes to the listener as an Int.
            listener.onWorkoutScheduleSelected(mainGoal)
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "WorkoutScheduleOnboardingFragment"
    }
}
