/*
 * A dialog fragment that lets the user choose an automatic, light or dark theme. newInstance
 * stores the starting theme in the fragment arguments. onCreate reads it back into defaultTheme,
 * and onCreateDialog preselects the matching radio button. Confirm maps the checked button to a
 * Theme, reports it to themePickedListener and closes the dialog. Cancel closes it without
 * reporting anything. The listener is a plain public property, so the caller assigns it after
 * creating the dialog.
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
import com.belvaro.app.databinding.DialogThemePickerBinding
import com.belvaro.lib.core.temp.data.model.base.Theme

class ThemePickerDialog : DialogFragment() {

    interface OnThemePickedListener {
        fun onThemePicked(theme: Theme)
    }

    companion object {
        private const val DEFAULT_THEME_ARG = "DefaultTheme"

        fun newInstance(defaultTheme: Theme): ThemePickerDialog {
            val args = Bundle()
            // The theme goes into the arguments Bundle as a Serializable so that the framework
            // keeps it when it recreates the fragment, which a constructor parameter would not
            // survive.
            args.putSerializable(DEFAULT_THEME_ARG, defaultTheme)

            val fragment = ThemePickerDialog()
            fragment.arguments = args
            return fragment
        }
    }

    var themePickedListener: OnThemePickedListener? = null

    private var defaultTheme: Theme = Theme.AUTO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            defaultTheme = bundle.getSerializable(DEFAULT_THEME_ARG) as Theme
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogThemePickerBinding.inflate(LayoutInflater.from(requireContext()))
        // Any Theme other than AUTO, LIGHT or DARK maps to -1, which RadioGroup.check treats as
        // clearing the selection, so no button starts checked.
        binding.radioGroup.check(when (defaultTheme) {
            Theme.AUTO -> R.id.radioButtonAuto
            Theme.LIGHT -> R.id.radioButtonLight
            Theme.DARK -> R.id.radioButtonDark
            else -> -1
        })
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // If nothing is checked, the id is -1 and the result falls back to AUTO, so confirming
            // always reports a theme.
            val selectedTheme = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.radioButtonAuto -> Theme.AUTO
                R.id.radioButtonLight -> Theme.LIGHT
                R.id.radioButtonDark -> Theme.DARK
                else -> Theme.AUTO
            }
            themePickedListener?.onThemePicked(selectedTheme)
            dismiss()
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
        // A transparent window background leaves only the inflated layout's own background
        // visible, hiding the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
