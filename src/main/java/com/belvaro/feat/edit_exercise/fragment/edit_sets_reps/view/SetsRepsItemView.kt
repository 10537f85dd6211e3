/*
 * Shows one selectable row made of a radio button, a title and a description, and reports when the
 * button becomes checked. The first init block inflates the layout into this frame, then the view
 * properties look up the children by id, and the second init block attaches the check listener.
 * Kotlin runs these initializers in declaration order, so the inflate must stay above the lookups.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RadioButton
import com.google.android.material.textview.MaterialTextView
import com.belvaro.feat.edit_exercise.R

class SetsRepsItemView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    // The layout must be inflated before the views below are looked up
    init {
        inflate(context, R.layout.view_sets_reps_item, this)
    }

    // =============================================================================================
    // VIEWS
    // =============================================================================================

    private val itemRadioButton: RadioButton = findViewById(R.id.itemRadioButton)
    private val itemTitle: MaterialTextView = findViewById(R.id.itemTitle)
    private val itemDescription: MaterialTextView = findViewById(R.id.itemDescription)

    // =============================================================================================
    // VARIABLES
    // =============================================================================================

    var onItemSelectedListener: OnItemSelectedListener? = null

    // =============================================================================================
    // CLASS METHODS
    // =============================================================================================

    fun setDescription(description: String) {
        itemDescription.text = description
    }

    /**
     * Checking the button from code fires the change listener too, so setItemSelected(true) on an
     * unchecked item calls onItemSelected.
     */
    fun setItemSelected(selected: Boolean) {
        itemRadioButton.isChecked = selected
    }

    fun setTitle(title: String) {
        itemTitle.text = title
    }

    // =============================================================================================
    // INITIALIZATION
    // =============================================================================================

    init {
        // Only a change to checked notifies; becoming unchecked is silent.
        itemRadioButton
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) onItemSelectedListener?.onItemSelected()
            }
    }

    // =============================================================================================
    // INTERFACES
    // =============================================================================================

    interface OnItemSelectedListener {
        fun onItemSelected()
    }
}
