/*
 * Shows either a sign-up page or a login page and runs sign-in through a LoginManager. The layout
 * comes from the fragment arguments: newInstance picks the sign-up layout, while a fragment built
 * without arguments, as OnBoardingActivity builds one, falls back to the login layout. That choice
 * also sets the analytics origin given to the LoginManager. The manager's listener callbacks close
 * the progress dialog, then either report the error or open MainActivity and finish onboarding.
 */
package com.belvaro.app.onboarding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.analytics.Analytics;
import com.belvaro.app.analytics.AnalyticsEvent;
import com.belvaro.app.dialogs.LoginErrorDialog;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.parse.LoginManager;
import com.belvaro.app.parse.LoginResult;
import com.belvaro.app.util.ActivityUtils;
import com.belvaro.common.log.Logger;

public class OnBoardingLoginFragment extends BaseOnBoardingFragment implements LoginManager.LoginListener {

    private LoginManager loginManager;

    private ProgressDialog progressDialog;
    /**
     * Layout chosen when the LoginManager is built. isSignUpLayout compares against it to tell
     * sign-up mode from login mode.
     */
    private int layoutResId;

    /**
     * Stores the sign-up layout id under the key that is read back in the override that builds the
     * LoginManager.
     */
    public static OnBoardingLoginFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_ARGUMENT_LAYOUT", R.layout.onboarding_sign_up_page);
        OnBoardingLoginFragment fragment = new OnBoardingLoginFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OnBoardingActivity forwards sign-in results here, and this passes them on to the
        // LoginManager.
        loginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Analytics.INSTANCE.track(new AnalyticsEvent(AnalyticsEvent.AnalyticsEventType.LOGIN_PROMPT));

        if (k() != null) {
            // Without the key, the login layout is used.
            layoutResId = k().getInt("FRAGMENT_ARGUMENT_LAYOUT", R.layout.onboarding_login_page);
        } else {
            layoutResId = R.layout.onboarding_login_page;
        }

        // The sign-up layout counts as arriving after onboarding; the login layout counts as
        // arriving from the launch screen.
        AnalyticsEvent.LoginScreenOrigin origin = isSignUpLayout() ? AnalyticsEvent.LoginScreenOrigin.AFTER_ONBOARDING : AnalyticsEvent.LoginScreenOrigin.LAUNCH_SCREEN;
        loginManager = new LoginManager(n(), this, false, origin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onLoginError(LoginResult result) {
        dismissProgress();
        // Checked in order: a cancellation is only logged, then an offline message is shown, and
        // otherwise an error dialog is built from the result.
        if (result.isCancelled()) {
            Logger.debug("OnBoardingLoginFragment", "sign in cancelled: " + result.getMessage());
        } else if (!ActivityUtils.INSTANCE.isOnline((Context) n())) {
            ActivityUtils.INSTANCE.showOfflineMessage(n());
        } else {
            LoginErrorDialog.create(n(), result).z();
        }
    }

    @Override
    public void b() {
        super.b();
        loginManager.onStart();
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        dismissProgress();
        n().startActivity(MainActivity.createIntentAfterLogin(n()));
        finishOnboarding();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void c() {
        super.c();
        loginManager.onStop();
    }

    @Override
    public void onSignUpSuccess(LoginResult result) {
        dismissProgress();
        // Same finish as login success, but MainActivity gets the intent for a new sign-up.
        n().startActivity(MainActivity.createIntentAfterSignUp(n()));
        finishOnboarding();
    }

    @Override
    public void h() {
        super.h();
        loginManager.onDestroy();
    }

    @OnClick
    @Optional
    void onBackButtonClicked() {
        p().c();
    }

    @OnClick
    void onLoginWithFacebookClicked() {
        Logger.info("OnBoardingLoginFragment", "Logging in using Facebook");
        showProgress();
        loginManager.loginWithFacebook();
    }

    @OnClick
    void onLoginWithGoogleClicked() {
        Logger.info("OnBoardingLoginFragment", "Logging in using Google");
        showProgress();
        loginManager.loginWithGoogle();
    }

    @OnClick
    @Optional
    void onSkipButtonClicked() {
        n().startActivity(new Intent(n(), MainActivity.class));
        finishOnboarding();
    }

    /**
     * Marks onboarding done in settings before closing the activity. Completion is tracked only on
     * the sign-up layout, and only when canProceed is true, meaning weights were filled or
     * skipped.
     */
    private void finishOnboarding() {
        BelvaroApplication.getAppComponent().getSettings().setOnboardingDone();
        if (isSignUpLayout() && getOnBoardingActivity().canProceed()) {
            Analytics.INSTANCE.track(new AnalyticsEvent(AnalyticsEvent.AnalyticsEventType.ONBOARDING_COMPLETE));
        }
        n().finish();
    }

    private void showProgress() {
        progressDialog = MyProgressDialog.show(n());
    }

    /**
     * Does nothing when no dialog was shown or when it is already closed.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean isSignUpLayout() {
        return layoutResId == R.layout.onboarding_sign_up_page;
    }
}
