/*
 * A variant of the two-line subscription button that uses the button_subscription_two_line_promo
 * layout and the SubscriptionButtonTwoLinePromo attributes. Construction inflates that layout into
 * the card, binds its primary and secondary text views, fills both from XML attributes and
 * recycles the attribute array, leaving setSecondaryText as the only way to update a line later.
 */
package com.belvaro.app.ui.view.button.promo

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

class SubscriptionTwoLineButtonPromo @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0

) : MaterialCardView(context, attrs, defStyle) {

    /**
     * Initialised in [init].
     */
    private lateinit var primaryTextView: MaterialTextView

    /**
     * Initialised in [init].
     */
    private lateinit var secondaryTextView: MaterialTextView

    init {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet, defStyle: Int) {

        inflate(context, R.layout.button_subscription_two_line_promo, this)

        primaryTextView = findViewById(R.id.primaryTextView)
        secondaryTextView = findViewById(R.id.secondaryTextView)

        // Reads only this class's own styleable, so attributes set under the non-promo names are
        // ignored here.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubscriptionButtonTwoLinePromo, defStyle, 0)

        primaryTextView.text = typedArray.getString(
            R.styleable.SubscriptionButtonTwoLinePromo_sl_subscriptionButtonTwoLinePromo_primaryText
        )

        secondaryTextView.text = typedArray.getString(
            R.styleable.SubscriptionButtonTwoLinePromo_sl_subscriptionButtonTwoLinePromo_secondaryText
        )

        // The TypedArray must not be read after this call.
        typedArray.recycle()
    }

    /**
     * Sets the secondary text.
     *
     * @param text The text to set in the secondary text [TextView].
     */
    fun setSecondaryText(text: String) {
        // Overwrites whatever the XML attribute set; the primary line has no setter.
        secondaryTextView.text = text
    }
}
