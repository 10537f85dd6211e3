/*
 * Binds the profile screen's views to a ProfileFragment. It stores the last sync date, name, email
 * and their labels, the synchronize button and the unlocked items layout in the fragment's fields.
 * Debouncing click listeners call onForceUpdateButtonClicked from the synchronize button and
 * onSignOutClicked from the sign-out button. reset nulls the seven stored fields; the sign-out
 * button is never stored, so there is nothing to clear for it.
 */
package com.belvaro.app.ui.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvaro.app.R;

public class ProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileFragment target, Object source) {
    target.lastSyncDateTextView = (TextView) finder.findRequiredView(source, R.id.lastSyncDateTextView, "field 'lastSyncDateTextView'");
    target.nameLabelTextView = (TextView) finder.findRequiredView(source, R.id.nameLabelTextView, "field 'nameLabelTextView'");
    target.nameTextView = (TextView) finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    View view;
    view = finder.findRequiredView(source, R.id.synchronizeButton, "field 'synchronizeButton' and method 'onForceUpdateButtonClicked'");
    // synchronizeButton is declared as a plain View, so unlike the text fields it is stored
    // without a cast.
    target.synchronizeButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onForceUpdateButtonClicked();
        }
      });
    target.emailLabelTextView = (TextView) finder.findRequiredView(source, R.id.emailLabelTextView, "field 'emailLabelTextView'");
    target.emailTextView = (TextView) finder.findRequiredView(source, R.id.emailTextView, "field 'emailTextView'");
    target.unlockedItemsLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.unlockedItemsLinearLayout, "field 'unlockedItemsLinearLayout'");
    view = finder.findRequiredView(source, R.id.signOutButton, "method 'onSignOutClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onSignOutClicked();
        }
      });
  }

  public static void reset(ProfileFragment target) {
    target.lastSyncDateTextView = null;
    target.nameLabelTextView = null;
    target.nameTextView = null;
    target.synchronizeButton = null;
    target.emailLabelTextView = null;
    target.emailTextView = null;
    target.unlockedItemsLinearLayout = null;
  }
}
