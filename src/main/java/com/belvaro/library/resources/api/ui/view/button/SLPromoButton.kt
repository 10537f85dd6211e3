/*
 * Makes a card view that inflates the promo button layout into itself and fills its
 * primaryTextView from a string attribute read once in init.
 */
package com.belvaro.library.resources.api.ui.view.button

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.library.resources.R

class SLPromoButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MaterialCardView(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.sl_button_promo, this)
        val primaryTextView: MaterialTextView = findViewById(R.id.primaryTextView)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SLPromoButton,
            0,
            0
        )
        // getString yields null when the attribute is unset or attrs is null, so the text then
        // stays empty.
        primaryTextView.text = typedArray.getString(R.styleable.SLRegularButton_sl_regularButton_text)
        typedArray.recycle()
    }
}
