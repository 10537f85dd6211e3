/*
 * A card-shaped sign-in button whose content comes from the button_sign_in_facebook layout,
 * inflated into the card whichever constructor is used.
 */
package com.belvaro.app.ui.view.button.sign_in

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.belvaro.app.R

class SignInWithFacebookButton : MaterialCardView {

    constructor(context: Context) : super(context) {
        // Each constructor repeats the inflate, so building in code or from XML gives the same
        // children.
        inflate(this.context, R.layout.button_sign_in_facebook, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(this.context, R.layout.button_sign_in_facebook, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.button_sign_in_facebook, this)
    }
}
