/*
 * A card whose content is one fixed sign-in layout. Each constructor inflates that layout, so the
 * view looks the same whether it is built in code or from XML. It has no attributes or setters of
 * its own.
 */
package com.belvaro.lib.ui.view.button.sign_in

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.belvaro.lib.ui.R

class SignInWithAppleButton : MaterialCardView {
  constructor(context: Context) : super(context) {
    inflate(context, R.layout.button_sign_in_with_apple, this)
  }

  constructor(context: Context, attrs: AttributeSet?)
      : super(context, attrs) {
    inflate(context, R.layout.button_sign_in_with_apple, this)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
      : super(context, attrs, defStyleAttr) {
    // getContext() returns the context the superclass stored. The other constructors pass their
    // argument directly.
    inflate(getContext(), R.layout.button_sign_in_with_apple, this)
  }
}
