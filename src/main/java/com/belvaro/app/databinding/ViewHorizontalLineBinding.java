/*
 * Wraps the view_horizontal_line layout, which has no views referenced by id, so the binding keeps
 * only the root view and bind does no lookups.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class ViewHorizontalLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewHorizontalLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the line is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_horizontal_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalLineBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only validation; a null view
    // throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHorizontalLineBinding(rootView);
  }
}
