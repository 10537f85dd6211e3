/*
 * Makes a card view that inflates the regular button layout into itself and sets its
 * primaryTextView text from the sl_regularButton_text attribute during init.
 */
package com.belvaro.library.resources.api.ui.view.button

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.library.resources.R

class SLRegularButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MaterialCardView(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.sl_button_regular, this)
        val primaryTextView: MaterialTextView = findViewById(R.id.primaryTextView)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SLRegularButton,
            0,
            0
        )
        primaryTextView.text = typedArray.getString(R.styleable.SLRegularButton_sl_regularButton_text)
        // The TypedArray goes back to a shared pool on recycle, so it must not be read after this
        // line.
        typedArray.recycle()
    }

}
