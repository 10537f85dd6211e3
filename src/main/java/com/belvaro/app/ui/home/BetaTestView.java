/*
 * Shows a one-time beta-test invitation card to users who own the power pack, fading it in and
 * out. subscribe hands checkBetaTest to c on the purchase manager's power pack observable.
 * checkBetaTest posts show only while the "betaTestShown" preference is unset and the build is not
 * a beta build. Either button stores "betaTestShown" as true, so later checks never show the card
 * again, then posts a 300 ms fade-out that ends with the card GONE.
 */
package com.belvaro.app.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.prefs.AppPreferences;
import com.belvaro.app.purchase.PurchaseManager;
import com.belvaro.app.utils.AppUtils;

public class BetaTestView extends CardView {

    public BetaTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this card before ButterKnife.bind, so the button ids exist
        // when the click handlers are wired.
        LayoutInflater.from(context).inflate(R.layout.beta_test_view, this);
        ButterKnife.bind(this);
        setCardBackgroundColor(getResources().getColor(R.color.power_pack_ad_view));

    }

    public void subscribe() {
        BelvaroApplication.getInstance().getPurchaseManager()
                .getPowerPackObservable()
                .c(this::checkBetaTest);
    }

    void checkBetaTest(Boolean purchased) {
        // All three conditions must hold: power pack owned, flag unset (a missing key reads as
        // false) and not a beta build.
        if(PurchaseManager.getInstance().hasPowerPack()) {
            if (!AppPreferences.getPreferences().getBoolean("betaTestShown", false) && !AppUtils.isBetaBuild()) {
                showBetaTest();
            }
        }
    }

    @OnClick(R.id.positiveButton)
    void onPositiveButtonClicked() {
        AppPreferences.getPreferences().edit().putBoolean("betaTestShown", true).apply();
        // The flag is saved before the link from string resources is opened, so the card stays
        // away even if opening the link throws before hide runs.
        AppUtils.openUrl(getContext(), getResources().getString(R.string.beta_optin_link), true);
        hide();
    }

    @OnClick(R.id.negativeButton)
    void onNegativeButtonClicked() {
        AppPreferences.getPreferences().edit().putBoolean("betaTestShown", true).apply();

        hide();
    }

    private void showBetaTest() {
        // post queues show on the view's message queue, so the alpha and visibility changes run on
        // the UI thread whichever thread invoked checkBetaTest.
        post(this::show);
    }

    void show() {
        // Alpha drops to 0 before VISIBLE so the card does not flash at full opacity before the
        // 300 ms fade-in.
        setAlpha(0);
        setVisibility(View.VISIBLE);
        animate().alpha(1)
                .setDuration(300)
                .start();
    }

    private void hide() {
        post(this::fadeOutAndHide);
    }

    void fadeOutAndHide() {
        animate().alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE is set only once the fade ends, so the card keeps its space until
                        // it is fully transparent.
                        setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
