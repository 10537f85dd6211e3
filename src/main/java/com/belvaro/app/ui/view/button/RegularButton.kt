package com.belvaro.app.ui.view.button

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

/**
 * Simple custom button with primary and secondary text and an optional switch.
 *
 * Includes optional custom attributes:
 * - sl_rb_primaryText: Add text to the primary top field of the button
 * - sl_rb_secondaryText: Add text to the secondary field, below the primary text
 * - sl_rb_showSwitch: Set it to true, if the button should have an attached switch
 * - sl_rb_warning: Set it to true, to show the primary text with the important text view
 */
class RegularButton(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val primaryTextView: MaterialTextView
    private val primaryImportantTextView: MaterialTextView
    private val secondaryTextView: MaterialTextView


    private val toggleSwitch: SwitchMaterial

    /**
     * Listen to when the optional included switch is toggled by the user
     */
    var onSwitchToggledListener: OnSwitchToggledListener? = null

    init {
        inflate(context, R.layout.button_regular, this)

        primaryTextView = findViewById(R.id.buttonRegularTitle)
        primaryImportantTextView = findViewById(R.id.buttonRegularImportantTitle)
        secondaryTextView = findViewById(R.id.buttonRegularSubtitle)
        toggleSwitch = findViewById(R.id.buttonRegularSwitch)

        // Makes the whole row react to taps and keyboard focus, not just the switch.
        isClickable = true
        isFocusable = true

        // The listener is looked up on each change, so it can be assigned after construction.
        // CompoundButton also fires it for programmatic changes, including setSwitchActive.
        toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            onSwitchToggledListener?.onSwitchToggled(isChecked)
        }

        // Read XML properties
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.RegularButton
        )

        primaryTextView.text = typedArray.getString(R.styleable.RegularButton_sl_rb_primaryText)
        // Both primary views get the same text, so the sl_rb_warning flag only chooses which style
        // shows it.
        primaryImportantTextView.text = typedArray.getString(R.styleable.RegularButton_sl_rb_primaryText)
        secondaryTextView.text = typedArray.getString(R.styleable.RegularButton_sl_rb_secondaryText)
        toggleSwitch.visibility =
            if (typedArray.getBoolean(R.styleable.RegularButton_sl_rb_showSwitch, false)) {
                VISIBLE
            } else {
                GONE
            }

        // If showing warning, use important text view instead of regular one
        if (typedArray.getBoolean(R.styleable.RegularButton_sl_rb_warning, false)) {
            primaryImportantTextView.visibility = VISIBLE
            primaryTextView.visibility = GONE
        } else {
            primaryImportantTextView.visibility = GONE
            primaryTextView.visibility = VISIBLE
        }

        // Checks only the regular primary view and the secondary view. The important view keeps
        // the visibility set by the warning branch.
        hideMissingText()

        // Clean up TypedArray instance
        typedArray.recycle()
    }

    /**
     * Hide unused text views (null or blank) so not all text fields need to be used
     */
    private fun hideIfEmpty(textView: MaterialTextView) {
        // Null or whitespace-only text counts as missing, so the view is GONE.
        val hasText = textView.text?.isNotBlank() ?: false
        textView.visibility = if (hasText) {
            VISIBLE
        } else {
            GONE
        }
    }

    private fun hideMissingText() {
        if (primaryImportantTextView.visibility != VISIBLE) hideIfEmpty(primaryTextView)
        hideIfEmpty(secondaryTextView)
    }

    /*
     * Public API
     */

    fun setPrimaryText(primaryText: String) {
        primaryTextView.text = primaryText
        // Both primary views stay in sync, whichever one the warning flag made visible.
        primaryImportantTextView.text = primaryText
        hideMissingText()
    }

    fun setSecondaryText(secondaryText: String) {
        secondaryTextView.text = secondaryText
        hideMissingText()
    }

    /**
     * Changing the checked state here also notifies onSwitchToggledListener when the value
     * actually changes.
     */
    fun setSwitchActive(isActive: Boolean) {
        toggleSwitch.isChecked = isActive
    }

    interface OnSwitchToggledListener {
        fun onSwitchToggled(isActive: Boolean)
    }
}
