/*
 * Gives typed access to the R.layout.activity_go_pro_pager_2 tree, whose LinearLayoutCompat root
 * holds two MaterialTextView children, freeTrialStarts and strikethroughText. Both inflate
 * overloads end in bind. bind resolves the two ids in order and either returns a fully populated
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.belvaro.feat.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ActivityGoProPager2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView freeTrialStarts;

  @NonNull
  public final MaterialTextView strikethroughText;

  private ActivityGoProPager2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView freeTrialStarts, @NonNull MaterialTextView strikethroughText) {
    this.rootView = rootView;
    this.freeTrialStarts = freeTrialStarts;
    this.strikethroughText = strikethroughText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoProPager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoProPager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches, so the inflated view itself is returned; it is
    // added to parent below only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_go_pro_pager_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoProPager2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // freeTrialStarts is looked up first, so if both views are missing, the exception names
    // freeTrialStarts.
    missingId: {
      id = R.id.freeTrialStarts;
      MaterialTextView freeTrialStarts = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialStarts == null) {
        break missingId;
      }

      id = R.id.strikethroughText;
      MaterialTextView strikethroughText = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughText == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayoutCompat fails
      // this cast with ClassCastException.
      return new ActivityGoProPager2Binding((LinearLayoutCompat) rootView, freeTrialStarts,
          strikethroughText);
    }
    // The id left in id is the one whose lookup failed, turned into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
