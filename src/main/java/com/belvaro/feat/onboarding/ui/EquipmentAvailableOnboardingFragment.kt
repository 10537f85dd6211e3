/*
 * Onboarding screen where the user marks which of four equipment cards they have, with the
 * no-equipment card excluding the other three. The binding is inflated, the cards and continue
 * button are handed to the base class for setup, and the binding is then kept in views for the
 * click handlers. On continue, the selected cards become a set of Equipment that goes to the
 * listener.
 */
package com.belvaro.feat.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.onboarding.OnboardingFragment
import com.belvaro.feat.onboarding.databinding.FragmentOnboardingEquipmentAvailableBinding
import com.belvaro.lib.core.temp.data.model.user.Equipment

internal class EquipmentAvailableOnboardingFragment : OnboardingFragment() {

    /**
     * Assigned at the end of onCreateView; reading it in a click handler before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var views: FragmentOnboardingEquipmentAvailableBinding

    // Returns the proper fragment TAG.
    override fun getFragmentTag(): String = FRAGMENT_TAG

    // Creates the view for this fragment.
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        /* Create the views. */
        val views = FragmentOnboardingEquipmentAvailableBinding.inflate(inflater, container, false)

        /* Setup the toolbar. */
        setupToolbar(views.toolbar)

        /* Setup the selection buttons. */
        val selectionButtons = arrayOf<MaterialCardView>(views.buttonBarbell, views.buttonDumbbells, views.buttonMachines, views.buttonNoEquipment)
        setupSelectionButtons(selectionButtons)

        /* Setup the continue button. */
        setupContinueButton(views.buttonContinue)

        /* Store the views for later use. */
        this.views = views

        return views.root
    }

    // Is called when a selection button is clicked.
    override fun onSelectionButtonClicked(button: MaterialCardView) {
        // Read before any clearing, so the toggle below flips the state the card had when it was
        // tapped.
        val selected = button.isSelected

        // With barbell and dumbbells on, tapping no-equipment clears them and turns it on; tapping
        // barbell while no-equipment is on turns no-equipment off and barbell on.
        if (button == views.buttonNoEquipment)
            clearSelectedButtons()
        else
            views.buttonNoEquipment.isSelected = false

        button.isSelected = !selected

        // Rechecked after every click so the continue button follows the new selection.
        determineContinueButtonState()
    }

    // Is called when the continue button is clicked.
    override fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>) {
        // Built from each card's isSelected rather than from selectedButtons; barbell and machines
        // give {BARBELL, MACHINES}, and no-equipment alone gives an empty set.
        val availableEquipment = mutableSetOf<Equipment>()

        if (views.buttonBarbell.isSelected)
            availableEquipment.add(Equipment.BARBELL)

        if (views.buttonDumbbells.isSelected)
            availableEquipment.add(Equipment.DUMBBELLS)

        if (views.buttonMachines.isSelected)
            availableEquipment.add(Equipment.MACHINES)

        // With no listener set, the result is dropped.
        onUiInteractionListener?.onEquipmentAvailableSelected(availableEquipment)
    }

    companion object {
        private const val FRAGMENT_TAG = "EquipmentAvailableOnboardingFragment"
    }
}
