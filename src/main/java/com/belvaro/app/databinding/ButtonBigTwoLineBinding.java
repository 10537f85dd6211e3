/*
 * Binds a two-line button layout made of normal, selected and disabled LinearLayout layers, with
 * primary and secondary text views, nine views in total. inflate places the layout's views into
 * the given parent and then binds that parent, so the parent becomes the root. bind resolves the
 * nine IDs in order and throws, naming the first one not found.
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

public final class ButtonBigTwoLineBinding implements ViewBinding {
  /**
   * Set to the view passed to bind, which after inflate is the caller's parent.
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

  /**
   * The secondary text views follow the same three-way split as the primary ones, told apart by
   * their Disabled and Selected suffixes.
   */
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

  @NonNull
  public static ButtonBigTwoLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check matters because the two-argument inflate attaches into parent and the
    // binding is built on it. A null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attach flag exists here, unlike the activity bindings: the views always join parent.
    inflater.inflate(R.layout.button_big_two_line, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBigTwoLineBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view being searched. For example, if only
    // secondaryTextViewSelected is missing, the first eight lookups pass and the exception names
    // id/secondaryTextViewSelected.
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

      // rootView is passed uncast, so any View works as the root as long as all nine IDs are found
      // below it.
      return new ButtonBigTwoLineBinding(rootView, layerDisabled, layerNormal, layerSelected,
          primaryTextView, primaryTextViewDisabled, primaryTextViewSelected, secondaryTextView,
          secondaryTextViewDisabled, secondaryTextViewSelected);
    }
    // The NullPointerException carries the resource name of the missing view rather than its
    // numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
