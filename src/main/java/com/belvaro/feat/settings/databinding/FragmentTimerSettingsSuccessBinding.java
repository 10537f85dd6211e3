/*
 * Binds the success timer settings layout the same way the failure settings layout is bound: a
 * ConstraintLayout root plus an extended floating add button, a RecyclerView and a toolbar, all
 * looked up by the same id names. Only the inflated layout resource differs. bind checks the three
 * children in order and throws on the first absent one rather than returning a partial binding.
 */
package com.belvaro.feat.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.belvaro.feat.settings.R;

public final class FragmentTimerSettingsSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addTimerFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reachable only through bind, which passes views it has already checked for null.
   */
  private FragmentTimerSettingsSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addTimerFab, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addTimerFab = addTimerFab;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerSettingsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerSettingsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns this layout's root instead of parent, and bind
    // then searches that root; the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timer_settings_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerSettingsSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that failed; if toolbar alone is missing, both earlier
    // lookups succeed and the message names the resource for R.id.toolbar.
    missingId: {
      id = R.id.addTimerFab;
      ExtendedFloatingActionButton addTimerFab = ViewBindings.findChildViewById(rootView, id);
      if (addTimerFab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTimerSettingsSuccessBinding((ConstraintLayout) rootView, addTimerFab,
          recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
