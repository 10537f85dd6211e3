/*
 * A two-line subscription button built as a card: at construction it inflates the
 * button_subscription_two_line layout into itself, finds the primary and secondary text views, and
 * fills them from the SubscriptionButtonTwoLine attributes given in XML. Afterwards only the
 * secondary line can change, through setSecondaryText.
 */
package com.belvaro.app.ui.view.button.promo

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

/**
 * With JvmOverloads this gives the (context, attrs) and (context, attrs, defStyle) constructors,
 * and attrs is non-null, so the button is meant to be built from XML.
 */
class SubscriptionTwoLineButton @JvmOverloads constructor(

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
        // Runs during construction, so both lateinit text views are set before any caller can
        // reach setSecondaryText.
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet, defStyle: Int) {

        // Passing this as the root attaches the layout's children directly under the card, so the
        // lookups below must come after this call.
        inflate(context, R.layout.button_subscription_two_line, this)

        primaryTextView = findViewById(R.id.primaryTextView)
        secondaryTextView = findViewById(R.id.secondaryTextView)

        // defStyle is used as the default style attribute and 0 as the default style resource, so
        // values come from attrs first and then from the theme attribute.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubscriptionButtonTwoLine, defStyle, 0)

        // getString gives null when the attribute is absent, which leaves the line blank.
        primaryTextView.text = typedArray.getString(
            R.styleable.SubscriptionButtonTwoLine_sl_subscriptionButtonTwoLine_primaryText
        )

        secondaryTextView.text = typedArray.getString(
            R.styleable.SubscriptionButtonTwoLine_sl_subscriptionButtonTwoLine_secondaryText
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
        secondaryTextView.text = text
    }
}
