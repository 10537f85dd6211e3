/*
 * Presents a radio-button picker preselected with an SLProType from newInstance, and on confirm it
 * reports the chosen type to OnSLProTypePickedListener. The type is stored in the arguments and
 * read back in onCreate. onCreateDialog maps it to a radio button id, and the checked id is mapped
 * back to a type when confirm is pressed.
 */
package com.belvaro.feat.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.settings.R
import com.belvaro.feat.settings.SettingsViewModel.SLProType
import com.belvaro.feat.settings.databinding.DialogProTypePickerBinding

class SLProPickerDialog : DialogFragment() {

    companion object {

        private const val DEFAULT_PRO_TYPE = "DefaultProType"

        /**
         * The enum is stored as a Serializable, which matches the getSerializable call in
         * onCreate.
         */
        fun newInstance(defaultProType: SLProType): SLProPickerDialog {
            return SLProPickerDialog().apply {
                arguments = bundleOf(
                    DEFAULT_PRO_TYPE to defaultProType
                )
            }
        }
    }

    var onSLProTypePickedListener: OnSLProTypePickedListener? = null

    /**
     * This stays NONE when the fragment has no arguments.
     */
    private var defaultSLProType = SLProType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            defaultSLProType = it.getSerializable(DEFAULT_PRO_TYPE) as SLProType
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogProTypePickerBinding.inflate(LayoutInflater.from(requireContext()))
        binding.radioGroup.check(
            when(defaultSLProType) {
                SLProType.NONE -> R.id.radioButtonNone
                SLProType.SLPRO -> R.id.radioButtonSLPro
                SLProType.POWERPACK -> R.id.radioButtonPowerPack
            }
        )

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // Any id outside the three buttons, such as -1 when nothing is checked, falls back to
            // NONE.
            val proType = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.radioButtonNone -> SLProType.NONE
                R.id.radioButtonSLPro -> SLProType.SLPRO
                R.id.radioButtonPowerPack -> SLProType.POWERPACK
                else -> SLProType.NONE
            }

            onSLProTypePickedListener?.onSLProTypePicked(proType)
            dismiss()
        }

        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    interface OnSLProTypePickedListener {

        fun onSLProTypePicked(type: SLProType)
    }
}
