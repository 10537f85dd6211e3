/*
 * Shows the sign-in screen, where the user picks Facebook or Google+ login, while the login work
 * itself runs in the SocialNetworksFragment base class. After inflation, ButterKnife binds the
 * fields and click handlers, and the back button is tinted white. Once the activity exists the
 * toolbar is hidden, and each resume may recolour the status bar. Both login buttons check
 * connectivity first and start a login only when showNoConnectionDialog returns false.
 */
package com.belvaro.app.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.app.utils.UtilityMethods;

public class SignInFragment extends SocialNetworksFragment {
    @InjectView(R.id.content_layout)
    View contentLayout;

    @InjectView(R.id.backButton)
    ImageButton backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130968748, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the tint below, because backButton stays null until inject
        // fills it.
        ButterKnife.inject(this, view);
        backButton.setColorFilter(Color.WHITE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMainActivity().getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // These window changes run before super.onResume and only when UtilityMethods.isLollipop
        // returns true.
        if (UtilityMethods.isLollipop()) {
            Window window = getActivity().getWindow();
            // Passing 0 clears every system UI visibility flag previously set on the decor view.
            window.getDecorView().setSystemUiVisibility(0);
            window.setStatusBarColor(getResources().getColor(2131558553));
            refreshWindowLayout(window);
        }

        super.onResume();
    }

    @OnClick(R.id.googlePlusButton)
    void onGooglePlusButtonClicked() {
        if (!InternetConnection.showNoConnectionDialog(getActivity())) {
            loginWithGooglePlus();
        }
    }

    @OnClick(R.id.facebookButton)
    void onFacebookButtonClicked() {
        if (!InternetConnection.showNoConnectionDialog(getActivity())) {
            loginWithFacebook();
        }
    }

    @OnClick(R.id.backButton)
    void onBackButtonClicked() {
        goBack();
    }

    @Override
    public int getTitleResId() {
        return 2131231520;
    }

    private void refreshWindowLayout(Window window) {
        // nudges the window size by one pixel and back to force a re-layout
        window.setLayout(window.getDecorView().getWidth(), window.getDecorView().getHeight() + 1);
        window.setLayout(window.getDecorView().getWidth(), window.getDecorView().getHeight() - 1);
    }
}
