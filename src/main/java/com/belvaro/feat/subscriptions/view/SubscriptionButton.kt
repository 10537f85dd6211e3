/*
 * Builds an offer card by inflating its child layout into itself and filling the title,
 * description and price once from the XML attributes at construction. The setters replace those
 * texts later.
 */
package com.belvaro.feat.subscriptions.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.belvaro.app.R
import com.belvaro.feat.subscriptions.databinding.ViewSubscriptionButtonBinding
import com.google.android.material.card.MaterialCardView

/**
 * One subscription offer of the subscriptions screen: title, description and price. The texts can
 * be given in the layout (sl_subscriptionButton_primaryText, _secondaryText, _priceText) and
 * changed later with the setters.
 */
class SubscriptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle) {

    /**
     * Inflated into this card and attached, so the three text views become its children. As a
     * property initializer it runs before init, which depends on views.
     */
    private val views = ViewSubscriptionButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SubscriptionButton, defStyle, 0).apply {
            try {
                views.titleTextView.text = getString(R.styleable.SubscriptionButton_sl_subscriptionButton_primaryText)
                views.descriptionTextView.text = getString(R.styleable.SubscriptionButton_sl_subscriptionButton_secondaryText)
                // getString returns null for an attribute the layout does not set, and a TextView
                // shows null text as empty.
                views.priceTextView.text = getString(R.styleable.SubscriptionButton_sl_subscriptionButton_priceText)
            } finally {
                // Placed in finally so the TypedArray is recycled even if setting a text throws.
                recycle()
            }
        }
    }

    fun setTitle(title: String) {
        views.titleTextView.text = title
    }

    fun setDescription(description: String) {
        views.descriptionTextView.text = description
    }

    fun setPrice(price: String) {
        views.priceTextView.text = price
    }
}
