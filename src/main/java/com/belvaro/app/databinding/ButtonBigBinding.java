/*
 * Binds a button layout built from three LinearLayout layers, normal, selected and disabled, each
 * with its own primary text view, so every state has its own container and label. inflate adds the
 * layout's views straight into the given parent. bind then searches that parent for the six IDs
 * and fails on the first one missing.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ButtonBigBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a view from
   * the layout.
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

  private ButtonBigBinding(@NonNull View rootView, @NonNull LinearLayout layerDisabled,
      @NonNull LinearLayout layerNormal, @NonNull LinearLayout layerSelected,
      @NonNull MaterialTextView primaryTextView,
      @NonNull MaterialTextView primaryTextViewDisabled,
      @NonNull MaterialTextView primaryTextViewSelected) {
    this.rootView = rootView;
    this.layerDisabled = layerDisabled;
    this.layerNormal = layerNormal;
    this.layerSelected = layerSelected;
    this.primaryTextView = primaryTextView;
    this.primaryTextViewDisabled = primaryTextViewDisabled;
    this.primaryTextViewSelected = primaryTextViewSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the inflated views to parent. The parent is therefore
   * required, and it becomes the root that the binding searches and returns from getRoot.
   */
  @NonNull
  public static ButtonBigBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_big, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBigBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports that ID. For example, a layout missing
    // layerSelected fails with a message ending in id/layerSelected, after layerDisabled and
    // layerNormal were found.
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

      // No cast is applied, so any View type is accepted as the root.
      return new ButtonBigBinding(rootView, layerDisabled, layerNormal, layerSelected,
          primaryTextView, primaryTextViewDisabled, primaryTextViewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
