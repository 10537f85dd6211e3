/*
 * An onboarding view with a hole whose content is supplied only by the sign-in layout returned
 * from getLayout.
 */
package com.belvaro.app.views;

import android.content.Context;

import com.belvaro.app.R;

public class SignInOnBoardingView extends OnBoardingViewWithHole {

    public SignInOnBoardingView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_sign_in_on_boarding;
    }
}
