/*
 * Binds the four required views of the button_regular layout, three text views and a
 * SwitchMaterial. inflate first adds the layout's views straight into a parent, which acts as the
 * root. bind looks up the ids under that root in field order and throws at the first one it cannot
 * find, so callers of a returned binding can use every field without null checks.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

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
      @NonNull SwitchMaterial buttonRegularSwitch,
      @NonNull MaterialTextView buttonRegularTitle) {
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
  public static ButtonRegularBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException named parent, before inflating, because the
    // annotation alone allows a null through at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so parent, not the inflater's return
    // value, is what bind searches.
    inflater.inflate(R.layout.button_regular, parent);
    return ButtonRegularBinding.bind(parent);
  }

  /**
   * There is no cast, so any view can be the root. One that is not a ViewGroup fails at the first
   * lookup, and the message names buttonRegularImportantTitle.
   */
  @NonNull
  public static ButtonRegularBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order. For example, if buttonRegularSwitch and buttonRegularTitle are
      // both absent, only buttonRegularSwitch is reported.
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
    // Builds the error text from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
