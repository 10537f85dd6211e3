/*
 * Shows a sign-in error message in a dialog whose window background is transparent, and whose
 * confirm button dismisses it. The secondary constructor stores the message in the arguments, the
 * text property reads it back, and onCreateDialog puts it into the description view.
 */
package com.belvaro.feat.sign_in.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.sign_in.databinding.DialogSignInErrorBinding

/**
 * The text is kept in the arguments, so a fragment rebuilt by the system through the no-argument
 * constructor still has it.
 */
class SignInErrorDialog() : DialogFragment() {

    constructor(text: String) : this() {
        arguments = Bundle().apply { putString("text", text) }
    }

    /**
     * Yields an empty string when the key is missing, but requireArguments throws if an instance
     * made with the no-argument constructor never got arguments.
     */
    val text: String
        get() = requireArguments().getString("text").orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val views = DialogSignInErrorBinding.inflate(LayoutInflater.from(requireContext()))

        views.confirmButton.setOnClickListener { dismiss() }

        views.description.text = text


        return AlertDialog.Builder(requireContext())
            .setView(views.root)
            .create()
            .apply { window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
    }
}
