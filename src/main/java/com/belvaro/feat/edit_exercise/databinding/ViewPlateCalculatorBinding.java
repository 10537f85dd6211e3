/*
 * Holds typed references to the view_plate_calculator layout: a LinearLayout root and six
 * descendants, among them the FlexboxLayout plateArea, the RelativeLayout plateCalculatorView and
 * warningTextView. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each id in turn and returns a binding only when all six are present. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class ViewPlateCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView barEnd;

  /**
   * barHandle and barStart are typed as plain View, so the layout may use any view class for them
   * without breaking bind.
   */
  @NonNull
  public final View barHandle;

  @NonNull
  public final View barStart;

  @NonNull
  public final FlexboxLayout plateArea;

  @NonNull
  public final RelativeLayout plateCalculatorView;

  @NonNull
  public final MaterialTextView warningTextView;

  private ViewPlateCalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView barEnd, @NonNull View barHandle, @NonNull View barStart,
      @NonNull FlexboxLayout plateArea, @NonNull RelativeLayout plateCalculatorView,
      @NonNull MaterialTextView warningTextView) {
    this.rootView = rootView;
    this.barEnd = barEnd;
    this.barHandle = barHandle;
    this.barStart = barStart;
    this.plateArea = plateArea;
    this.plateCalculatorView = plateCalculatorView;
    this.warningTextView = warningTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlateCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller decides where the returned root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlateCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching is left to the addView below, which
    // throws NullPointerException when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.view_plate_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlateCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // The order decides the error reported. If barEnd and warningTextView are both missing, only
      // barEnd's name appears in the message.
      id = R.id.barEnd;
      MaterialTextView barEnd = ViewBindings.findChildViewById(rootView, id);
      if (barEnd == null) {
        break missingId;
      }

      id = R.id.barHandle;
      View barHandle = ViewBindings.findChildViewById(rootView, id);
      if (barHandle == null) {
        break missingId;
      }

      id = R.id.barStart;
      View barStart = ViewBindings.findChildViewById(rootView, id);
      if (barStart == null) {
        break missingId;
      }

      id = R.id.plateArea;
      FlexboxLayout plateArea = ViewBindings.findChildViewById(rootView, id);
      if (plateArea == null) {
        break missingId;
      }

      id = R.id.plateCalculatorView;
      RelativeLayout plateCalculatorView = ViewBindings.findChildViewById(rootView, id);
      if (plateCalculatorView == null) {
        break missingId;
      }

      id = R.id.warningTextView;
      MaterialTextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing child is therefore reported
      // before a root that is not a LinearLayout can raise ClassCastException.
      return new ViewPlateCalculatorBinding((LinearLayout) rootView, barEnd, barHandle, barStart,
          plateArea, plateCalculatorView, warningTextView);
    }
    // getResourceName turns the id left by the failed lookup into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
