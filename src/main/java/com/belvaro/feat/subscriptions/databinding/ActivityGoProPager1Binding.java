/*
 * Gives typed access to the R.layout.activity_go_pro_pager_1 tree, whose LinearLayoutCompat root
 * holds two MaterialTextView children, goProDescription and goProTitle. Both inflate overloads end
 * in bind. bind looks up the two ids in order and either builds the binding or throws a
 * NullPointerException naming the first id not found, so a returned binding never has a null
 * field.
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

public final class ActivityGoProPager1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView goProDescription;

  @NonNull
  public final MaterialTextView goProTitle;

  private ActivityGoProPager1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView goProDescription, @NonNull MaterialTextView goProTitle) {
    this.rootView = rootView;
    this.goProDescription = goProDescription;
    this.goProTitle = goProTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoProPager1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoProPager1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_go_pro_pager_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoProPager1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // goProDescription is checked before goProTitle, so if both are absent the message names
    // goProDescription.
    missingId: {
      id = R.id.goProDescription;
      MaterialTextView goProDescription = ViewBindings.findChildViewById(rootView, id);
      if (goProDescription == null) {
        break missingId;
      }

      id = R.id.goProTitle;
      MaterialTextView goProTitle = ViewBindings.findChildViewById(rootView, id);
      if (goProTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other type fails this cast after both lookups
      // have succeeded.
      return new ActivityGoProPager1Binding((LinearLayoutCompat) rootView, goProDescription,
          goProTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
