/*
 * Binds the feature announcement screen's views to a CustomFeatureAnnouncementFragment. The
 * description, image, call-to-action button and title are stored in its fields. Debouncing click
 * listeners on the call-to-action and back buttons call onCtaButtonClicked and
 * onBackButtonClicked. The back button is looked up only for its listener and has no field, so
 * reset nulls just the other four.
 */
package com.belvaro.app.ui.powerpack;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvaro.app.R;

public class CustomFeatureAnnouncementFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomFeatureAnnouncementFragment target, Object source) {
    target.descriptionTextView = (TextView) finder.findRequiredView(source, R.id.descriptionTextView, "field 'descriptionTextView'");
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    View view;
    // A single lookup serves both the ctaButton field and its click listener.
    view = finder.findRequiredView(source, R.id.ctaButton, "field 'ctaButton' and method 'onCtaButtonClicked'");
    target.ctaButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCtaButtonClicked();
        }
      });
    target.titleTextView = (TextView) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.backButton, "method 'onBackButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onBackButtonClicked();
        }
      });
  }

  public static void reset(CustomFeatureAnnouncementFragment target) {
    target.descriptionTextView = null;
    target.imageView = null;
    target.ctaButton = null;
    target.titleTextView = null;
  }
}
