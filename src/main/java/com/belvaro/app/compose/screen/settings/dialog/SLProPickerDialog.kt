/*
 * Lets the user pick one SLProType from a radio group, starting from a default passed in the
 * arguments. newInstance stores the default as a Serializable, onCreate reads it back, and
 * onCreateDialog checks the matching button. Confirm maps the checked button back to a type,
 * reports it to onSLProTypePickedListener and dismisses, and cancel only dismisses.
 */
package com.belvaro.app.compose.screen.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belvaro.app.R
import com.belvaro.app.compose.screen.settings.SettingsViewModel
import com.belvaro.app.databinding.DialogProTypePickerBinding

class SLProPickerDialog : DialogFragment() {
    companion object {
        private const val DEFAULT_PRO_TYPE = "DefaultProType"

        fun newInstance(defaultProType: SettingsViewModel.SLProType): SLProPickerDialog =
            SLProPickerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(DEFAULT_PRO_TYPE, defaultProType)
                }
            }
    }

    interface OnSLProTypePickedListener {
        fun onSLProTypePicked(type: SettingsViewModel.SLProType)
    }

    var onSLProTypePickedListener: OnSLProTypePickedListener? = null
    /**
     * Kept as is when there are no arguments, so the NONE button starts checked.
     */
    private var defaultSLProType: SettingsViewModel.SLProType = SettingsViewModel.SLProType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The cast relies on the stored value being an SLProType, which newInstance ensures.
            defaultSLProType = it.getSerializable(DEFAULT_PRO_TYPE) as SettingsViewModel.SLProType
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogProTypePickerBinding.inflate(LayoutInflater.from(requireContext()))
        // This when has no else branch, so each SLProType value needs its own radio id here and a
        // matching branch in the confirm mapping below.
        val radioId = when (defaultSLProType) {
            SettingsViewModel.SLProType.NONE -> R.id.radioButtonNone
            SettingsViewModel.SLProType.SLPRO -> R.id.radioButtonSLPro
            SettingsViewModel.SLProType.POWERPACK -> R.id.radioButtonPowerPack
            SettingsViewModel.SLProType.TEST_CARD -> R.id.radioTestCard
        }
        binding.radioGroup.check(radioId)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            onSLProTypePickedListener?.onSLProTypePicked(
                when (binding.radioGroup.checkedRadioButtonId) {
                    R.id.radioButtonNone -> SettingsViewModel.SLProType.NONE
                    R.id.radioButtonSLPro -> SettingsViewModel.SLProType.SLPRO
                    R.id.radioButtonPowerPack -> SettingsViewModel.SLProType.POWERPACK
                    R.id.radioTestCard -> SettingsViewModel.SLProType.TEST_CARD
                    else -> SettingsViewModel.SLProType.NONE
                }
            )
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .apply {
                // The transparent window background lets the layout's own shape show in place of
                // the dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
