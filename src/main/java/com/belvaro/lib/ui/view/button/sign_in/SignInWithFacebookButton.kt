/*
 * A card that inflates the same fixed sign-in layout from every constructor, so code and XML give
 * identical content. It adds no attributes, state or setters.
 */
package com.belvaro.lib.ui.view.button.sign_in

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.belvaro.lib.ui.R

class SignInWithFacebookButton : MaterialCardView {
  constructor(context: Context) : super(context) {
    inflate(context, R.layout.button_sign_in_facebook, this)
  }

  constructor(context: Context, attrs: AttributeSet?)
      : super(context, attrs) {
    inflate(context, R.layout.button_sign_in_facebook, this)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    // Inflates with the superclass's stored context, not the parameter as the two shorter
    // constructors do.
    inflate(getContext(), R.layout.button_sign_in_facebook, this)
  }
}
