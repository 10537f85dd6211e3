/*
 * Works like the plain two-line subscription button but inflates the promo layout and reads the
 * SubscriptionButtonTwoLinePromo attributes. Both constructors need a non-null AttributeSet and
 * end in init. There, inflation must come before the findViewById lookups so the lateinit text
 * views exist before they are read. Only the secondary line is exposed for changes from code.
 */
package com.belvaro.lib.ui.view.button.promo

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.lib.ui.R

class SubscriptionTwoLineButtonPromo : MaterialCardView {

  private lateinit var primaryTextView: MaterialTextView
  private lateinit var secondaryTextView: MaterialTextView

  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
    context,
    attrs,
    defStyle,
  ) {
    init(context, attrs, defStyle)
  }

  private fun init(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int,
  ) {
    inflate(context, R.layout.button_subscription_two_line_promo, this)
    primaryTextView = findViewById(R.id.primaryTextView)
    secondaryTextView = findViewById(R.id.secondaryTextView)

    // Resolves the promo attributes against defStyle, with no default style resource. A missing
    // text attribute gives null, which leaves that line empty.
    context.obtainStyledAttributes(
      attrs,
      R.styleable.SubscriptionButtonTwoLinePromo,
      defStyle,
      0,
    ).run {
      primaryTextView.text =
        getString(R.styleable.SubscriptionButtonTwoLinePromo_sl_subscriptionButtonTwoLinePromo_primaryText)
      secondaryTextView.text =
        getString(R.styleable.SubscriptionButtonTwoLinePromo_sl_subscriptionButtonTwoLinePromo_secondaryText)
      // The TypedArray must be recycled once, after the last read.
      recycle()
    }
  }

  fun setSecondaryText(text: String) {
    secondaryTextView.text = text
  }
}
