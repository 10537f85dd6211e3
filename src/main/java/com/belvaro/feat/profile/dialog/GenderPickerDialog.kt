/*
 * Lets the user choose male, female or other with radio buttons and reports the choice to a
 * listener on confirm, or UNDISCLOSED when no button is selected. newInstance serializes the
 * starting gender into the arguments, and onCreate reads it back into defaultGender.
 * onCreateDialog maps that value to a radio button id, and on confirm it maps the checked id back
 * to a Gender. Cancel dismisses without a callback.
 */
package com.belvaro.feat.profile.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.profile.R
import com.belvaro.feat.profile.databinding.DialogGenderPickerBinding
import com.belvaro.lib.core.temp.data.model.base.Gender

public class GenderPickerDialog : DialogFragment() {

    public fun interface OnGenderPickedListener {

        public fun onGenderPicked(gender: Gender)
    }

    private var genderPickedListener: OnGenderPickedListener? = null

    public fun getGenderPickedListener(): OnGenderPickedListener? = genderPickedListener

    public fun setGenderPickedListener(listener: OnGenderPickedListener?) {
        genderPickedListener = listener
    }

    /**
     * Used when there are no arguments; UNDISCLOSED has no radio button of its own, so the dialog
     * then opens with nothing checked.
     */
    private var defaultGender: Gender = Gender.UNDISCLOSED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve arguments
        val args = arguments
        if (args != null) {
            // The cast assumes the bundle holds a Gender under this key, which newInstance always
            // puts there.
            defaultGender = args.getSerializable(DEFAULT_GENDER_ARG) as Gender
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewBinding = DialogGenderPickerBinding.inflate(LayoutInflater.from(requireContext()))

        // Set default gender
        val defaultGenderResId = when (defaultGender) {
            Gender.MALE -> R.id.radioButtonMale
            Gender.FEMALE -> R.id.radioButtonFemale
            Gender.OTHER -> R.id.radioButtonOther
            else -> -1
        }
        val radioGroup: RadioGroup = viewBinding.radioGroup
        // When the when above falls to its else branch, -1 is passed here; RadioGroup.check(-1)
        // clears the selection, so UNDISCLOSED and any other unmapped value start with no button
        // checked.
        radioGroup.check(defaultGenderResId)

        // Set button listeners
        viewBinding.cancelButton.setOnClickListener { dismiss() }
        viewBinding.confirmButton.setOnClickListener { v: View? ->
            val pickedGender = when (viewBinding.radioGroup.checkedRadioButtonId) {
                // This reverses the mapping above. If nothing is checked, the group reports -1 and
                // the else branch yields UNDISCLOSED, so opening with UNDISCLOSED and confirming
                // without touching the buttons reports UNDISCLOSED again.
                R.id.radioButtonMale -> Gender.MALE
                R.id.radioButtonFemale -> Gender.FEMALE
                R.id.radioButtonOther -> Gender.OTHER
                else -> Gender.UNDISCLOSED
            }

            // With no listener set, confirm only closes the dialog.
            genderPickedListener?.onGenderPicked(pickedGender)
            dismiss()
        }

        // Create the dialog
        val dialog = AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()

        // Set transparent background
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Return finished Gender Picker dialog
        return dialog
    }

    // +----------------------------------------------+
    // | Companion                                    |
    // +----------------------------------------------+

    public companion object {

        private const val DEFAULT_GENDER_ARG: String = "DefaultGender"

        public fun newInstance(
            defaultGender: Gender
        ): GenderPickerDialog {

            // Create arguments
            val args = Bundle()
            args.putSerializable(DEFAULT_GENDER_ARG, defaultGender)

            // Create dialog instance
            val dialog = GenderPickerDialog()
            dialog.arguments = args

            return dialog
        }
    }
}
