/*
 * Inflates the plate item layout into this frame, keeps its title and description text views, and
 * exposes setters that write text straight into them. Click handling is sent to an inner layout
 * instead of this frame.
 */
package com.belvaro.app.ui.plates.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

class PlateItemView(context: Context, attributeSet: AttributeSet?) : FrameLayout(
    context, attributeSet
) {

    private val itemTitle: MaterialTextView
    private val itemDescription: MaterialTextView

    init {
        // Inflating attaches the layout's children to this frame, so it must run before the
        // findViewById lookups below.
        inflate(context, R.layout.view_plate_item, this)

        itemTitle = findViewById(R.id.itemTitle)
        itemDescription = findViewById(R.id.itemDescription)
    }

    /*
     * public API
     */

    fun setDescription(description: String) {
        itemDescription.text = description
    }

    /**
     * The listener goes to the inner root layout, not to this FrameLayout. If itemLayoutRoot is
     * not found, the listener is not set at all.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<RelativeLayout>(R.id.itemLayoutRoot)?.also {
            it.setOnClickListener(l)
        }
    }

    fun setTitle(title: String) {
        itemTitle.text = title
    }
}
