/*
 * Runs one step of an onboarding flow: subclasses register tappable cards and a continue button,
 * and this base class routes every click through its single onClick handler. Clicking a card makes
 * it the only selected card, or clears the selection if it was already selected. After each change
 * the continue button is re-enabled or disabled. On continue, the subclass gets the selected cards
 * and reports a choice to the host activity through OnUiInteractionListener. Selected card
 * positions are saved to the instance-state bundle and restored after the views are created.
 */
package com.belvaro.feat.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.ui.view.button.big.BigButton

abstract class OnboardingFragment : Fragment(), View.OnClickListener {

    /**
     * Callbacks the host activity receives; this base class never calls them itself, subclasses do
     * through onUiInteractionListener.
     */
    interface OnUiInteractionListener {
        fun onGetStartedSelected()
        fun onSignInSelected()
        fun onPrefillSelected()
        fun onGenderSelected(gender: Gender)
        fun onAgeSelected(age: Int)
        fun onHeightSelected(height: Length)
        fun onHeightUnitChanged(lengthUnit: Length.Unit)
        fun onWeightSelected(weight: Weight)
        fun onWeightUnitChanged(weightUnit: Weight.Unit)
        fun onStrengthLevelSelected(strengthLevel: StrengthLevel)
        fun onWorkoutWeightUnitChanged(weightUnit: Weight.Unit)
    }

    companion object {
        /**
         * The full key appends getFragmentTag(), so each subclass stores its selection under its
         * own key, e.g. "OnboardingFragment.SelectedButtons.GenderOnboardingFragment".
         */
        private const val ARG_SELECTED_BUTTONS_PREFIX =
            "OnboardingFragment.SelectedButtons."
    }

    /**
     * Null until onAttach finds a host implementing the interface, and again after onDetach; calls
     * go through ?. so events are dropped while it is null.
     */
    protected var onUiInteractionListener: OnUiInteractionListener? = null
    protected var continueButton: BigButton? = null
    /**
     * Registration order defines the indices written by saveState and read back by loadState.
     */
    protected var selectionButtons: MutableList<MaterialCardView> = mutableListOf()

    abstract fun getFragmentTag(): String?
    abstract fun onContinueButtonClicked(selectedButtons: List<MaterialCardView>)

    private fun getSelectedButtons(): List<MaterialCardView> =
        selectionButtons.filter { it.isSelected }

    /**
     * The new state is read before clearing, so clicking the selected card leaves nothing
     * selected, and clicking another card leaves only that one selected.
     */
    protected open fun onSelectionButtonClicked(button: MaterialCardView) {
        val nextSelectedState = !button.isSelected
        clearSelectedButtons()
        button.isSelected = nextSelectedState
        determineContinueButtonState()
    }

    protected fun clearSelectedButtons() {
        selectionButtons.forEach {
            it.isSelected = false
        }
        determineContinueButtonState()
    }

    protected fun determineContinueButtonState() {
        continueButton?.let {
            if (selectionButtons.isNotEmpty()) {
                it.setEnabledInitial(selectionButtons.any { button -> button.isSelected })
            } else {
                it.setEnabledInitial(true) // In case there are no selection buttons, the button is always enabled.
            }
        }
    }

    @CallSuper
    protected open fun saveState(bundle: Bundle?) {
        // Stores the positions of the selected cards; with three cards and the second selected,
        // the array is [1].
        bundle?.let { bndl ->
            val selectedButtonIndices = mutableListOf<Int>().apply {
                selectionButtons.forEachIndexed { index, materialCardView ->
                    if (materialCardView.isSelected) add(index)
                }
            }.toIntArray()

            bndl.putIntArray(
                ARG_SELECTED_BUTTONS_PREFIX + getFragmentTag(),
                selectedButtonIndices
            )
        }
    }

    @CallSuper
    protected open fun loadState(bundle: Bundle?) {
        bundle?.let { bndl ->
            val selectedButtonIndeces =
                bndl.getIntArray(ARG_SELECTED_BUTTONS_PREFIX + getFragmentTag())
            // With no saved array the current selection is kept; saved indices must match the
            // current registration order or the lookup fails.
            if (selectedButtonIndeces != null) {
                clearSelectedButtons()
                selectedButtonIndeces.forEach {
                    selectionButtons[it].isSelected = true
                }
            }
            determineContinueButtonState()
        }
    }

    /**
     * The button starts disabled and is then recomputed at once. Call this after
     * setupSelectionButtons, because with no cards registered the rule enables the button.
     */
    protected fun setupContinueButton(button: BigButton) {
        button.setSelectedInitial(true)
        button.setEnabledInitial(false)
        button.setOnClickListener(this)
        continueButton = button
        determineContinueButtonState()
    }

    protected fun setupSelectionButtons(vararg buttons: MaterialCardView) {
        buttons.forEach {
            selectionButtons.add(it)
            it.setOnClickListener(this)
        }
    }

    /**
     * The host must be an AppCompatActivity, or the cast throws ClassCastException; the toolbar
     * becomes the action bar and shows the up arrow.
     */
    protected fun setupToolbar(toolbar: Toolbar) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        if (activity is OnUiInteractionListener) {
            onUiInteractionListener = activity
        }
    }

    /**
     * Restoring here runs after onCreateView, so subclass views and registered cards already
     * exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }

    override fun onDetach() {
        super.onDetach()
        onUiInteractionListener = null
    }

    /**
     * Every view other than the continue button is treated as a selection card, so any other view
     * given this listener fails the cast.
     */
    override fun onClick(v: View?) {
        if (v == continueButton) {
            onContinueButtonClicked(getSelectedButtons())
        } else {
            onSelectionButtonClicked(v as MaterialCardView)
        }
    }
}
