/*
 * Shows the post-purchase thank-you screen with the toolbar hidden and offers two actions. One
 * opens the feature tour, after logging to analytics, and the other closes the screen.
 * ButterKnife.bind here only wires those two click handlers, since the class has no bound fields.
 */
package com.belvaro.app.ui.powerpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.fragments.BaseFragment;

public class PowerPackThankYouFragment extends BaseFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.power_pack_thank_you_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getMainActivity().getToolbar().setVisibility(View.GONE);
  }

  @OnClick void onTakeTourButtonClicked() {
    MainActivity activity = getMainActivity();
    getAnalytics().logTourOpened();
    // The tour is built with its default constructor, so its onboarding flags read false and it
    // opens on page 0.
    activity.replaceFragment(new PowerPackTourFragment(), true, false);
  }

  @OnClick void onCloseButtonClicked() {
    close();
  }
}
