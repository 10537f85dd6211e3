/*
 * Binds the views of the button_big layout, which inflate places directly inside a caller-supplied
 * parent instead of under a root of its own. The binding's root is therefore that parent. bind
 * searches it for three layer layouts and three text views, named for the normal, selected and
 * disabled states. All six ids are required, and bind throws at the first missing one, so every
 * field of a returned binding is non-null.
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

public final class ButtonBigBinding implements ViewBinding {
  /**
   * This is whatever view was passed to bind. After inflate, it is the parent, not a view created
   * from the layout.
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
   * parent is required here. The layout's views are added straight into it, and it then serves as
   * the binding's root.
   */
  @NonNull
  public static ButtonBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException naming parent before anything is inflated.
    // The @NonNull annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent itself, so that
    // return value is ignored and parent is passed to bind.
    inflater.inflate(R.layout.button_big, parent);
    return ButtonBigBinding.bind(parent);
  }

  /**
   * There is no cast, so rootView may be any view holding the six ids. A view that is not a
   * ViewGroup fails at the first lookup, and the error names layerDisabled.
   */
  @NonNull
  public static ButtonBigBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which name the error shows. For example, if layerSelected and
      // primaryTextView are both absent, only layerSelected is reported.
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

      return new ButtonBigBinding(rootView, layerDisabled, layerNormal, layerSelected,
          primaryTextView, primaryTextViewDisabled, primaryTextViewSelected);
    }
    // Converts the first missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
