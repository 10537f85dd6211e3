/*
 * Shows a radio-button dialog for choosing an app theme and reports the choice to a listener.
 * newInstance stores the starting theme in the fragment arguments, onCreate reads it back, and
 * onCreateDialog inflates the view, checks the matching button and wires both buttons. Confirm
 * turns the checked button into a Theme, calls the listener and then dismisses, while cancel only
 * dismisses.
 */
package com.belvaro.feat.settings.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.settings.R
import com.belvaro.feat.settings.databinding.DialogThemePickerBinding
import com.belvaro.lib.core.temp.data.model.base.Theme

class ThemePickerDialog : DialogFragment() {

    companion object {

        private const val DEFAULT_THEME_ARG = "DefaultTheme"

        fun newInstance(defaultTheme: Theme): ThemePickerDialog {
            return ThemePickerDialog()
                .apply {
                    arguments = Bundle().apply {
                        putSerializable(DEFAULT_THEME_ARG, defaultTheme)
                    }
                }
        }
    }

    interface OnThemePickedListener {
        fun onThemePicked(theme: Theme)
    }

    /**
     * The caller sets this after creating the dialog. It is not kept in arguments, so a recreated
     * dialog starts with null and confirm then reports nothing.
     */
    var themePickedListener: OnThemePickedListener? = null

    /**
     * Stays AUTO when the dialog was created without arguments.
     */
    private var defaultTheme: Theme = Theme.AUTO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            defaultTheme = it.getSerializable(DEFAULT_THEME_ARG) as Theme
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogThemePickerBinding.inflate(LayoutInflater.from(requireContext()))

        with(binding) {
            // Any theme other than the three with buttons maps to -1, which clears the group so
            // nothing starts checked.
            radioGroup.check(
                when (defaultTheme) {
                    Theme.AUTO -> R.id.radioButtonAuto
                    Theme.LIGHT -> R.id.radioButtonLight
                    Theme.DARK -> R.id.radioButtonDark
                    else -> -1
                }
            )
            cancelButton.setOnClickListener { dismiss() }
            confirmButton.setOnClickListener {
                // With no button checked the id is -1, which falls to else, so AUTO is reported.
                val theme = when (radioGroup.checkedRadioButtonId) {
                    R.id.radioButtonAuto -> Theme.AUTO
                    R.id.radioButtonLight -> Theme.LIGHT
                    R.id.radioButtonDark -> Theme.DARK
                    else -> Theme.AUTO
                }
                themePickedListener?.onThemePicked(theme)
                dismiss()
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create().apply {
                // A transparent window background lets the inflated layout draw its own backdrop
                // instead of the default dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
}
