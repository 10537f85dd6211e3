/*
 * Makes a card view that, on construction, inflates the highlighted button layout into itself and
 * sets that layout's primaryTextView text from an XML attribute.
 */
package com.belvaro.library.resources.api.ui.view.button

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.library.resources.R

class SLHighlightedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle) {

    init {
        // Inflating first is required, because primaryTextView exists only after this layout is
        // attached to the card.
        inflate(context, R.layout.sl_button_highlighted, this)
        val primaryTextView: MaterialTextView = findViewById(R.id.primaryTextView)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SLHighlightedButton,
            0,
            0
        )
        primaryTextView.text = typedArray.getString(R.styleable.SLRegularButton_sl_regularButton_text)
        typedArray.recycle()
    }

}
