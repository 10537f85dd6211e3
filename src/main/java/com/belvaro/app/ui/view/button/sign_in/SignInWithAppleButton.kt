/*
 * A card-shaped sign-in button whose whole look comes from the button_sign_in_with_apple layout,
 * inflated by every constructor.
 */
package com.belvaro.app.ui.view.button.sign_in

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.belvaro.app.R

class SignInWithAppleButton : MaterialCardView {

    constructor(context: Context) : super(context) {
        // this.context is the view's own context after super, which may differ from the argument
        // passed in.
        inflate(this.context, R.layout.button_sign_in_with_apple, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(this.context, R.layout.button_sign_in_with_apple, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.button_sign_in_with_apple, this)
    }
}
