/*
 * Compound view that inflates a layout with a title and a description text, exposes setters for
 * both, and sends click listeners to the inner root layout instead of to itself.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_plates.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.belvaro.feat.edit_exercise.R

class PlateItemView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_plate_item, this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so these lookups only
     * succeed because the inflate above has already run.
     */
    private val itemTitle: MaterialTextView = findViewById(R.id.itemTitle)
    private val itemDescription: MaterialTextView = findViewById(R.id.itemDescription)

    fun setDescription(description: String) {
        itemDescription.text = description
    }

    /**
     * If the layout has no such id, the safe call drops the listener without error.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<RelativeLayout>(R.id.itemLayoutRoot)?.setOnClickListener(l)
    }

    fun setTitle(title: String) {
        itemTitle.text = title
    }
}
