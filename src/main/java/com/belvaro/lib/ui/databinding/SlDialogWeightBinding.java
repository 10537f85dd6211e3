/*
 * Binds the sl_dialog_weight layout. Its CardView root holds a weight text field, title and
 * description texts, ok and cancel buttons, two LinearLayout groups named Kg and Lb controls, and
 * add and reduce buttons for each. Both inflate overloads end in bind, which resolves the twelve
 * children by id and fails on the first one it cannot find. The binding only holds references and
 * sets no visibility, text or listener on any view.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class SlDialogWeightBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * These buttons are found by id anywhere beneath the root, so nesting them inside other layouts
   * does not change how bind locates them.
   */
  @NonNull
  public final MaterialButton buttonKgAdd;

  @NonNull
  public final MaterialButton buttonKgReduce;

  @NonNull
  public final MaterialButton buttonLbAdd;

  @NonNull
  public final MaterialButton buttonLbReduce;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * layoutKgControls and layoutLbControls are required just like the other views: removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout layoutKgControls;

  @NonNull
  public final LinearLayout layoutLbControls;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextInputLayout textInputLayoutWeight;

  /**
   * textInputWeight is bound separately from its TextInputLayout. Nothing here reads or validates
   * the text entered in it.
   */
  @NonNull
  public final TextInputEditText textInputWeight;

  @NonNull
  public final MaterialTextView titleTextView;

  private SlDialogWeightBinding(@NonNull CardView rootView, @NonNull MaterialButton buttonKgAdd,
      @NonNull MaterialButton buttonKgReduce, @NonNull MaterialButton buttonLbAdd,
      @NonNull MaterialButton buttonLbReduce, @NonNull MaterialButton cancelButton,
      @NonNull MaterialTextView descriptionTextView, @NonNull LinearLayout layoutKgControls,
      @NonNull LinearLayout layoutLbControls, @NonNull MaterialButton okButton,
      @NonNull TextInputLayout textInputLayoutWeight, @NonNull TextInputEditText textInputWeight,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.buttonKgAdd = buttonKgAdd;
    this.buttonKgReduce = buttonKgReduce;
    this.buttonLbAdd = buttonLbAdd;
    this.buttonLbReduce = buttonLbReduce;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.layoutKgControls = layoutKgControls;
    this.layoutLbControls = layoutLbControls;
    this.okButton = okButton;
    this.textInputLayoutWeight = textInputLayoutWeight;
    this.textInputWeight = textInputWeight;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlDialogWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlDialogWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives layout params from parent without
    // adding the view. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.sl_dialog_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlDialogWeightBinding bind(@NonNull View rootView) {
    // id always holds the resource currently being looked up, so after a break it identifies the
    // missing view.
    int id;
    missingId: {
      // Lookups start with the four add and reduce buttons. If several views are missing, the
      // earliest one in this sequence is the one reported.
      id = R.id.buttonKgAdd;
      MaterialButton buttonKgAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonKgAdd == null) {
        break missingId;
      }

      id = R.id.buttonKgReduce;
      MaterialButton buttonKgReduce = ViewBindings.findChildViewById(rootView, id);
      if (buttonKgReduce == null) {
        break missingId;
      }

      id = R.id.buttonLbAdd;
      MaterialButton buttonLbAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonLbAdd == null) {
        break missingId;
      }

      id = R.id.buttonLbReduce;
      MaterialButton buttonLbReduce = ViewBindings.findChildViewById(rootView, id);
      if (buttonLbReduce == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.layoutKgControls;
      LinearLayout layoutKgControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutKgControls == null) {
        break missingId;
      }

      id = R.id.layoutLbControls;
      LinearLayout layoutLbControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutLbControls == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.textInputLayoutWeight;
      TextInputLayout textInputLayoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutWeight == null) {
        break missingId;
      }

      id = R.id.textInputWeight;
      TextInputEditText textInputWeight = ViewBindings.findChildViewById(rootView, id);
      if (textInputWeight == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have returned a view. A root that is not a CardView
      // then fails with ClassCastException.
      return new SlDialogWeightBinding((CardView) rootView, buttonKgAdd, buttonKgReduce, buttonLbAdd,
          buttonLbReduce, cancelButton, descriptionTextView, layoutKgControls, layoutLbControls,
          okButton, textInputLayoutWeight, textInputWeight, titleTextView);
    }
    // Turns the failed id into its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
