/*
 * Inflates a two-line layout into this card and fills its primary and secondary text from XML
 * attributes. Both constructors need a non-null AttributeSet and end in init. Inside init, the
 * inflate call must come before the findViewById lookups, so the lateinit text views are set
 * before anything reads them. After that, code can change only the secondary line.
 */
package com.belvaro.lib.ui.view.button.promo

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.lib.ui.R

class SubscriptionTwoLineButton : MaterialCardView {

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
    inflate(context, R.layout.button_subscription_two_line, this)
    primaryTextView = findViewById(R.id.primaryTextView)
    secondaryTextView = findViewById(R.id.secondaryTextView)

    // Reads the SubscriptionButtonTwoLine attributes, with defStyle as the default style attribute
    // and no default style resource. An attribute left unset yields null, which shows that line as
    // empty.
    context.obtainStyledAttributes(
      attrs,
      R.styleable.SubscriptionButtonTwoLine,
      defStyle,
      0,
    ).run {
      primaryTextView.text = getString(R.styleable.SubscriptionButtonTwoLine_sl_subscriptionButtonTwoLine_primaryText)
      secondaryTextView.text =
        getString(R.styleable.SubscriptionButtonTwoLine_sl_subscriptionButtonTwoLine_secondaryText)
      // Frees the TypedArray for reuse, so no attribute reads may follow this call.
      recycle()
    }
  }

  fun setSecondaryText(text: String) {
    secondaryTextView.text = text
  }
}
