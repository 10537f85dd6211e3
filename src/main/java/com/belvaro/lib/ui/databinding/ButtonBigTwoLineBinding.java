/*
 * Binds the views of the button_big_two_line layout after inflate has placed them straight into a
 * parent, which then serves as the root. Besides three layer layouts, it holds two sets of three
 * text views, primary and secondary. Each set has one view per normal, selected and disabled name.
 * bind requires all nine ids, checks them in field order and throws at the first absent one, so a
 * returned binding has no null field.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ButtonBigTwoLineBinding implements ViewBinding {
  /**
   * This is whatever view was passed to bind. After inflate, it is the parent that received the
   * layout's views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layerDisabled;

  @NonNull
  public final LinearLayout layerNormal;

  @NonNull
  public final LinearLayout layerSelected;

  @NonNull
  public final MaterialTextView primaryTextView;

  @NonNull
  public final MaterialTextView primaryTextViewDisabled;

  @NonNull
  public final MaterialTextView primaryTextViewSelected;

  @NonNull
  public final MaterialTextView secondaryTextView;

  @NonNull
  public final MaterialTextView secondaryTextViewDisabled;

  @NonNull
  public final MaterialTextView secondaryTextViewSelected;

  private ButtonBigTwoLineBinding(@NonNull View rootView, @NonNull LinearLayout layerDisabled,
      @NonNull LinearLayout layerNormal, @NonNull LinearLayout layerSelected,
      @NonNull MaterialTextView primaryTextView,
      @NonNull MaterialTextView primaryTextViewDisabled,
      @NonNull MaterialTextView primaryTextViewSelected,
      @NonNull MaterialTextView secondaryTextView,
      @NonNull MaterialTextView secondaryTextViewDisabled,
      @NonNull MaterialTextView secondaryTextViewSelected) {
    this.rootView = rootView;
    this.layerDisabled = layerDisabled;
    this.layerNormal = layerNormal;
    this.layerSelected = layerSelected;
    this.primaryTextView = primaryTextView;
    this.primaryTextViewDisabled = primaryTextViewDisabled;
    this.primaryTextViewSelected = primaryTextViewSelected;
    this.secondaryTextView = secondaryTextView;
    this.secondaryTextViewDisabled = secondaryTextViewDisabled;
    this.secondaryTextViewSelected = secondaryTextViewSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required, because the layout's views are added directly into it and it becomes the
   * root of the binding.
   */
  @NonNull
  public static ButtonBigTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException named parent before inflating. The
    // @NonNull annotation does not enforce this at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent, so its result is
    // dropped and parent is handed to bind.
    inflater.inflate(R.layout.button_big_two_line, parent);
    return ButtonBigTwoLineBinding.bind(parent);
  }

  /**
   * No cast is made, so any view can serve as the root. One that is not a ViewGroup has no
   * children to search, so the first lookup fails and the message names layerDisabled.
   */
  @NonNull
  public static ButtonBigTwoLineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.layerDisabled;
      LinearLayout layerDisabled = ViewBindings.findChildViewById(rootView, id);
      if (layerDisabled == null) {
        break missingId;
      }

      id = R.id.layerNormal;
      LinearLayout layerNormal = ViewBindings.findChildViewById(rootView, id);
      if (layerNormal == null) {
        break missingId;
      }

      id = R.id.layerSelected;
      LinearLayout layerSelected = ViewBindings.findChildViewById(rootView, id);
      if (layerSelected == null) {
        break missingId;
      }

      id = R.id.primaryTextView;
      MaterialTextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.primaryTextViewDisabled;
      MaterialTextView primaryTextViewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextViewDisabled == null) {
        break missingId;
      }

      id = R.id.primaryTextViewSelected;
      MaterialTextView primaryTextViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextViewSelected == null) {
        break missingId;
      }

      // The secondary views are checked after all the primary ones. For example, a layout lacking
      // both primaryTextViewSelected and secondaryTextView reports primaryTextViewSelected.
      id = R.id.secondaryTextView;
      MaterialTextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.secondaryTextViewDisabled;
      MaterialTextView secondaryTextViewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextViewDisabled == null) {
        break missingId;
      }

      id = R.id.secondaryTextViewSelected;
      MaterialTextView secondaryTextViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextViewSelected == null) {
        break missingId;
      }

      return new ButtonBigTwoLineBinding(rootView, layerDisabled, layerNormal, layerSelected,
          primaryTextView, primaryTextViewDisabled, primaryTextViewSelected, secondaryTextView,
          secondaryTextViewDisabled, secondaryTextViewSelected);
    }
    // id holds the last id tried, which is the missing one, and it is turned into its resource
    // name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
