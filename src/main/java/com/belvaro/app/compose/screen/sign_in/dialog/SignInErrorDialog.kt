package com.belvaro.app.compose.screen.sign_in.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belvaro.app.databinding.DialogSignInErrorBinding

/**
 * Dialog that shows an error that happened during the sign in process.
 */
class SignInErrorDialog() : DialogFragment() {

    /**
     * The text goes into the arguments, which the fragment manager keeps when it rebuilds the
     * dialog through the no-argument constructor.
     */
    constructor(text: String) : this() {
        arguments = Bundle().apply { putString("text", text) }
    }

    val text: String
        get() = requireArguments().getString("text").orEmpty()

    /**
     * The layout is inflated without a parent, so the lint warning about a null root is suppressed
     * here.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBinding: DialogSignInErrorBinding = DialogSignInErrorBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        // The layout's own button is the only dismiss action provided.
        dialogBinding.confirmButton.setOnClickListener {
            dismiss()
        }
        dialogBinding.description.text = text
        // The bound view is the whole dialog content; no title or built-in buttons are set.
        return AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
            .apply {
                window!!.apply {
                    // A transparent window background lets the layout draw its own shape instead
                    // of the default dialog frame.
                    setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                }
            }
    }
}
