/*
 * Shows an announcement for a paid feature, with text and button that depend on whether
 * PurchaseManager reports a purchase. After inflation, ButterKnife binds the views, Glide loads
 * one of two images chosen by the active theme, and the title and description are set. For a buyer
 * the button is hidden. For anyone else it is labelled, and tapping it calls purchase and leaves
 * the screen.
 */
package com.belvaro.app.ui.powerpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvaro.app.R;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.preference.cloudsync.GoogleFitFragment;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.settings.Settings;

public class CustomFeatureAnnouncementFragment extends BaseFragment {
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.titleTextView)
    TextView titleTextView;
    @InjectView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @InjectView(R.id.ctaButton)
    Button ctaButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130968659, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Image choice follows Settings.isLightThemeActive: the first id when it returns true, the
        // second otherwise.
        Glide.with(getContext())
                .load(Settings.isLightThemeActive() ? 2130837783 : 2130837784)
                .d()
                .into(imageView);

        titleTextView.setText(2131231396);
        if (PurchaseManager.getInstance().isPurchased()) {
            ctaButton.setVisibility(View.GONE);
            descriptionTextView.setText(2131231397);
        } else {
            descriptionTextView.setText(2131231394);
            ctaButton.setText(2131231633);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMainActivity().getToolbar().setVisibility(View.GONE);
    }

    @OnClick(R.id.backButton)
    void onBackButtonClicked() {
        goBack();
    }

    @OnClick(R.id.ctaButton)
    void onCtaButtonClicked() {
        // Purchase state is read again at tap time instead of reusing what onViewCreated saw. In
        // the purchase branch, goBack follows the purchase call directly.
        if (PurchaseManager.getInstance().isPurchased()) {
            getMainActivity().openFragment(new GoogleFitFragment());
        } else {
            PurchaseManager.getInstance().purchase();
            goBack();
        }
    }
}
