/*
 * Onboarding overlay for the weight step that supplies its own layout and, once finished, marks
 * that step done in the app-wide onboarding state.
 */
package com.belvaro.app.views;

import android.content.Context;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;

public class WeightOnBoardingView extends OnBoardingViewWithHole {
    public WeightOnBoardingView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.onboarding_click_weight_view;
    }

    @Override
    public void onDone() {
        // Runs the base completion handling first, then records the weight step as done.
        super.onDone();
        BelvaroApplication.getInstance().getOnBoardingState().markWeightDone();
    }
}
