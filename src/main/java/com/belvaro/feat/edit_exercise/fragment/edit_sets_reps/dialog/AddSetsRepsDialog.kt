/*
 * Collects a number of sets and reps in a dialog and hands them to a listener once both are in
 * range. onCreateDialog inflates the binding and wires the buttons. An OK click runs
 * validateEntry, which parses each field through getEnteredSets and getEnteredReps and sets or
 * clears an error on each input layout. Only when both pass does it call the listener and dismiss.
 * The binding is assigned in onCreateDialog, so the helper methods can only run after that call.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.databinding.DialogAddSetsRepsBinding

class AddSetsRepsDialog : DialogFragment() {

    // =============================================================================================
    // VARIABLES
    // =============================================================================================

    private lateinit var views: DialogAddSetsRepsBinding

    /**
     * Held only in this field, so whoever shows the dialog must assign it; when null, a valid
     * entry just dismisses the dialog.
     */
    var onSetsRepsAddedListener: OnSetsRepsAddedListener? = null

    // =============================================================================================
    // CLASS METHODS
    // =============================================================================================

    private fun getEnteredReps(): Int {
        // Any parse failure (empty text, non-digits, or a number outside Int range) yields 0,
        // which validateEntry then rejects as below REPS_MIN_VALUE.
        return try {
            views.textInputReps.text.toString().toInt()
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to parse entered reps into an integer.", e)
            0
        }
    }

    /**
     * Same fallback as getEnteredReps: any parse failure gives 0, which the sets minimum check
     * rejects.
     */
    private fun getEnteredSets(): Int {
        return try {
            views.textInputSets.text.toString().toInt()
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Unable to parse entered text into an integer.", e)
            0
        }
    }

    /**
     * Both fields are checked before the results are combined, so both errors can show at once;
     * for example, sets "25" with empty reps gives a max-sets error and a min-reps error.
     */
    private fun validateEntry(): Boolean {
        val enteredSets = getEnteredSets()
        val setsValid = when {
            enteredSets < SETS_MIN_VALUE -> {
                views.textInputLayoutSets.error = getString(R.string.dialogAddSetsReps_minSetsError, SETS_MIN_VALUE)
                 false
            }
            enteredSets > SETS_MAX_VALUE -> {
                views.textInputLayoutSets.error = getString(R.string.dialogAddSetsReps_maxSetsError, SETS_MAX_VALUE)
                 false
            }
            else -> {
                // Turning the error off removes any message left from an earlier failed click once
                // the value is back in range.
                views.textInputLayoutSets.isErrorEnabled = false
                 true
            }
        }

        val enteredReps = getEnteredReps()
        val repsValid = when {
            enteredReps < REPS_MIN_VALUE -> {
                views.textInputLayoutReps.error = getString(R.string.dialogAddSetsReps_minRepsError, REPS_MIN_VALUE)
                false
            }
            enteredReps > REPS_MAX_VALUE -> {
                views.textInputLayoutReps.error = getString(R.string.dialogAddSetsReps_maxRepsError, REPS_MAX_VALUE)
                false
            }
            else -> {
                views.textInputLayoutReps.isErrorEnabled = false
                true
            }
        }

        return setsValid && repsValid
    }

    // =============================================================================================
    // ANDROID METHODS
    // =============================================================================================

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        views = DialogAddSetsRepsBinding.inflate(LayoutInflater.from(context))

        views.okButton.setOnClickListener {
            if (validateEntry()) {
                // The fields are parsed again here, giving the same values that validateEntry just
                // accepted.
                onSetsRepsAddedListener?.onSetsRepsAdded(getEnteredSets(), getEnteredReps())
                dismiss()
            }
        }

        views.cancelButton.setOnClickListener { dismiss() }

        // Together with SOFT_INPUT_STATE_VISIBLE below, this puts the cursor in the sets field
        // with the keyboard shown when the dialog opens.
        views.textInputSets.requestFocus()

        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()
            .apply {
                window?.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE)
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    // =============================================================================================
    // COMPANION OBJECT
    // =============================================================================================

    companion object {
        private const val LOG_TAG = "AddSetsRepsDialog"

        /**
         * Both bounds are inclusive, so valid sets are 1 to 20 and valid reps are 1 to 50.
         */
        private const val SETS_MIN_VALUE = 1
        private const val SETS_MAX_VALUE = 20

        private const val REPS_MIN_VALUE = 1
        private const val REPS_MAX_VALUE = 50
    }

    // =============================================================================================
    // INTERFACES
    // =============================================================================================

    interface OnSetsRepsAddedListener {
        /**
         * Receives values that have already passed validateEntry, so both lie within the ranges in
         * the companion object.
         */
        fun onSetsRepsAdded(sets: Int, reps: Int)
    }
}
