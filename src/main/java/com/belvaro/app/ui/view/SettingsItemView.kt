/*
 * Builds a settings row by inflating its layout and then reading the title, title color,
 * description and switch visibility from XML attributes during init. Once the attributes are read,
 * the description view is hidden when it has no text. The description setters run that same check
 * again. The title setters and the switch setter do not touch visibility.
 */
package com.belvaro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.getColorOrThrow
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

/**
 * Usable in settings screens. Include a title and description text views,
 * and an optional boolean switch.
 */
class SettingsItemView(context: Context, attributeSet: AttributeSet) : FrameLayout(
    context, attributeSet
) {
    private val titleTextView: MaterialTextView
    private val descriptionTextView: MaterialTextView

    private val onOffSwitch: SwitchMaterial

    init {
        // The layout must be inflated before the view lookups below can find its children.
        inflate(context, R.layout.view_settings_item, this)

        titleTextView = findViewById(R.id.titleTextView)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        onOffSwitch = findViewById(R.id.onOffSwitch)

        // Read XML properties
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.SettingsItemView
        )

        // getString returns null when the attribute is unset, so the title is left empty.
        titleTextView.text =
            typedArray.getString(R.styleable.SettingsItemView_sl_siv_titleText)

        // The title color attribute is optional; keep the default color when it is missing
        @Suppress("SwallowedException")
        try {
            titleTextView.setTextColor(
                typedArray.getColorOrThrow(
                    R.styleable.SettingsItemView_sl_siv_titleTextColor
                )
            )
        } catch (exception: Exception) {
        }

        descriptionTextView.text =
            typedArray.getString(R.styleable.SettingsItemView_sl_siv_descriptionText)

        // sl_siv_showSwitch defaults to false, so the switch stays GONE unless the XML sets it to
        // true.
        onOffSwitch.visibility =
            if (typedArray.getBoolean(R.styleable.SettingsItemView_sl_siv_showSwitch, false)) {
                VISIBLE
            } else {
                GONE
            }

        // Clean up TypedArray instance
        typedArray.recycle()

        // This runs after the description attribute has been copied into the view. A row declared
        // without a description therefore starts with that view GONE.
        hideDescriptionViewIfNoContent()
    }

    /**
     * Hide the description text view if the description text is null or empty.
     */
    private fun hideDescriptionViewIfNoContent() {
        val descriptionText = descriptionTextView.text
        // isNullOrEmpty treats only "" and null as missing. For example, "" hides the view, but "
        // " keeps it VISIBLE.
        descriptionTextView.visibility = if (descriptionText.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /*
     * public API
     */

    fun setDescriptionText(stringResId: Int) {
        descriptionTextView.setText(stringResId)
        // Checking again after every change lets a non-empty text bring back a view that an
        // earlier empty text hid.
        hideDescriptionViewIfNoContent()
    }

    fun setDescriptionText(text: String) {
        descriptionTextView.text = text
        hideDescriptionViewIfNoContent()
    }

    fun setSwitchEnabled(enableSwitch: Boolean) {
        // This changes only the checked state. If the attribute hid the switch, the change is not
        // visible.
        onOffSwitch.isChecked = enableSwitch
    }

    fun setTitleText(stringResId: Int) {
        // The title setters leave visibility unchanged, so an empty title keeps its space.
        titleTextView.setText(stringResId)
    }

    fun setTitleText(text: String) {
        titleTextView.text = text
    }
}
