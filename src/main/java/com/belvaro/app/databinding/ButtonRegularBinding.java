/*
 * Keeps typed references to the three text views and the switch that the button_regular layout
 * places inside a parent view. inflate adds the layout's views straight into the given parent and
 * then calls bind on that parent. bind looks up each child by ID in a fixed order and either
 * builds the binding with all four or throws on the first one it cannot find.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ButtonRegularBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView buttonRegularImportantTitle;

  @NonNull
  public final MaterialTextView buttonRegularSubtitle;

  @NonNull
  public final SwitchMaterial buttonRegularSwitch;

  @NonNull
  public final MaterialTextView buttonRegularTitle;

  private ButtonRegularBinding(@NonNull View rootView,
      @NonNull MaterialTextView buttonRegularImportantTitle,
      @NonNull MaterialTextView buttonRegularSubtitle,
      @NonNull SwitchMaterial buttonRegularSwitch, @NonNull MaterialTextView buttonRegularTitle) {
    this.rootView = rootView;
    this.buttonRegularImportantTitle = buttonRegularImportantTitle;
    this.buttonRegularSubtitle = buttonRegularSubtitle;
    this.buttonRegularSwitch = buttonRegularSwitch;
    this.buttonRegularTitle = buttonRegularTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRegularBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the ID of the first
    // missing view. The order is buttonRegularImportantTitle, buttonRegularSubtitle,
    // buttonRegularSwitch, buttonRegularTitle, so if both the subtitle and the switch are absent,
    // the message names only the subtitle.
    missingId: {
      id = R.id.buttonRegularImportantTitle;
      MaterialTextView buttonRegularImportantTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegularImportantTitle == null) {
        break missingId;
      }

      id = R.id.buttonRegularSubtitle;
      MaterialTextView buttonRegularSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegularSubtitle == null) {
        break missingId;
      }

      id = R.id.buttonRegularSwitch;
      SwitchMaterial buttonRegularSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegularSwitch == null) {
        break missingId;
      }

      id = R.id.buttonRegularTitle;
      MaterialTextView buttonRegularTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegularTitle == null) {
        break missingId;
      }

      return new ButtonRegularBinding(rootView, buttonRegularImportantTitle, buttonRegularSubtitle,
          buttonRegularSwitch, buttonRegularTitle);
    }
    // Reached only through a break; the ID becomes its full resource name, and the failure is
    // raised as a NullPointerException rather than returning a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonRegularBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then searches among
    // parent's children.
    inflater.inflate(R.layout.button_regular, parent);
    return bind(parent);
  }
}
