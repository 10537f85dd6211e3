/*
 * Wraps the fragment_sign_in_ongoing layout, whose root is a LinearLayout, and exposes only that
 * root. bind looks up no children, so any LinearLayout passed to it is accepted.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.app.R;

public final class FragmentSignInOngoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSignInOngoingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToParent true requires a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sign_in_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInOngoingBinding bind(@NonNull View rootView) {
    // No child lookup would touch rootView, so without this check a null root would pass the cast
    // and be stored; the check fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSignInOngoingBinding((LinearLayout) rootView);
  }
}
