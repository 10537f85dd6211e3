/*
 * Shows a single-choice gender dialog and reports the confirmed choice to genderPickedListener.
 * newInstance stores the default Gender in the fragment arguments, onCreate reads it back into
 * defaultGender, and onCreateDialog preselects the matching radio button. A dialog not created
 * through newInstance opens with UNDISCLOSED. Radio button ids and Gender values are mapped in
 * both directions, and having no button checked stands for UNDISCLOSED.
 */
package com.belvaro.app.compose.screen.profile.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.R
import com.belvaro.app.databinding.DialogGenderPickerBinding
import com.belvaro.lib.core.temp.data.model.base.Gender

class GenderPickerDialog : DialogFragment() {

    interface OnGenderPickedListener {
        fun onGenderPicked(gender: Gender)
    }

    /**
     * Set by the host. When it is null, confirming only dismisses the dialog.
     */
    var genderPickedListener: OnGenderPickedListener? = null

    private var defaultGender = Gender.UNDISCLOSED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are kept when the fragment is recreated, so reading them here restores the
        // default. Without arguments, defaultGender stays UNDISCLOSED.
        arguments?.apply {
            defaultGender = (getSerializable(DEFAULT_GENDER_ARG) as Gender)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogGenderPickerBinding.inflate(LayoutInflater.from(requireContext()))

        binding.radioGroup.check(
            when (defaultGender) {
                Gender.MALE -> R.id.radioButtonMale
                Gender.FEMALE -> R.id.radioButtonFemale
                Gender.OTHER -> R.id.radioButtonOther
                // Passing -1 to RadioGroup.check clears the selection, so UNDISCLOSED opens with
                // no button checked.
                Gender.UNDISCLOSED -> -1
            },
        )

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // With no button checked the id is -1, which falls to else and maps back to
            // UNDISCLOSED. The listener is notified before the dialog is dismissed.
            val gender = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.radioButtonMale -> Gender.MALE
                R.id.radioButtonFemale -> Gender.FEMALE
                R.id.radioButtonOther -> Gender.OTHER
                else -> Gender.UNDISCLOSED
            }

            genderPickedListener?.onGenderPicked(gender)
            dismiss()
        }

        return AlertDialog
            .Builder(requireContext())
            .setView(binding.root)
            .create().also {
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }


    companion object {

        private const val DEFAULT_GENDER_ARG = "DefaultGender"

        fun newInstance(defaultGender: Gender): GenderPickerDialog {
            val arguments = Bundle()
            arguments.putSerializable(DEFAULT_GENDER_ARG, defaultGender)

            val dialog = GenderPickerDialog()
            dialog.arguments = arguments
            return dialog
        }
    }
}
