/*
 * Binds the fragment_home layout to sixteen typed fields. These cover an AppBarLayout and
 * MaterialToolbar, a RecyclerView, an extended FAB, an ongoing-workout RelativeLayout bar, the
 * dabCard and supportCard with their texts, and the goPro, close and dabCancel buttons. inflate
 * builds the tree and hands it to bind. bind resolves the views by id in alphabetical field order,
 * stops at the first missing one, and throws NullPointerException carrying that id's resource
 * name. Only after all sixteen lookups succeed is the root cast to ConstraintLayout and the
 * private constructor called, so a built binding never holds a null field.
 */
package com.belvaro.feat.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.home.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; the cast in bind throws ClassCastException if the layout's root is
   * another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatButton dabCancelButton;

  /**
   * dabCard and its dabTitle, dabSubtitle and dabCancelButton are separate fields. bind only
   * checks that each id exists somewhere beneath the root, not which parent holds it.
   */
  @NonNull
  public final MaterialCardView dabCard;

  @NonNull
  public final MaterialTextView dabSubtitle;

  @NonNull
  public final MaterialTextView dabTitle;

  @NonNull
  public final AppCompatButton goProButton;

  /**
   * A RelativeLayout container; its title and subtitle views are bound as their own fields, so
   * callers need not search inside it.
   */
  @NonNull
  public final RelativeLayout ongoingWorkoutBar;

  @NonNull
  public final MaterialTextView ongoingWorkoutSubtitle;

  @NonNull
  public final MaterialTextView ongoingWorkoutTitle;

  /**
   * Only the view is bound; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as ExtendedFloatingActionButton so callers can call extend and shrink on it directly.
   */
  @NonNull
  public final ExtendedFloatingActionButton startWorkoutFab;

  @NonNull
  public final MaterialCardView supportCard;

  @NonNull
  public final MaterialTextView supportCardSubtitle;

  @NonNull
  public final MaterialTextView supportCardTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only way to obtain an instance is through inflate or bind, both of which
   * verify every view first.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatButton dabCancelButton, @NonNull MaterialCardView dabCard,
      @NonNull MaterialTextView dabSubtitle, @NonNull MaterialTextView dabTitle,
      @NonNull AppCompatButton goProButton, @NonNull RelativeLayout ongoingWorkoutBar,
      @NonNull MaterialTextView ongoingWorkoutSubtitle,
      @NonNull MaterialTextView ongoingWorkoutTitle, @NonNull RecyclerView recyclerView,
      @NonNull ExtendedFloatingActionButton startWorkoutFab,
      @NonNull MaterialCardView supportCard, @NonNull MaterialTextView supportCardSubtitle,
      @NonNull MaterialTextView supportCardTitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeButton = closeButton;
    this.dabCancelButton = dabCancelButton;
    this.dabCard = dabCard;
    this.dabSubtitle = dabSubtitle;
    this.dabTitle = dabTitle;
    this.goProButton = goProButton;
    this.ongoingWorkoutBar = ongoingWorkoutBar;
    this.ongoingWorkoutSubtitle = ongoingWorkoutSubtitle;
    this.ongoingWorkoutTitle = ongoingWorkoutTitle;
    this.recyclerView = recyclerView;
    this.startWorkoutFab = startWorkoutFab;
    this.supportCard = supportCard;
    this.supportCardSubtitle = supportCardSubtitle;
    this.supportCardTitle = supportCardTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied; pass the container through
    // the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned root is the
    // ConstraintLayout itself. Passing parent still lets the inflater create matching
    // LayoutParams, and the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // id is assigned before each lookup, so when findChildViewById returns null the labelled
      // break carries the matching id out to the throw.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dabCancelButton;
      AppCompatButton dabCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dabCancelButton == null) {
        break missingId;
      }

      id = R.id.dabCard;
      MaterialCardView dabCard = ViewBindings.findChildViewById(rootView, id);
      if (dabCard == null) {
        break missingId;
      }

      id = R.id.dabSubtitle;
      MaterialTextView dabSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dabSubtitle == null) {
        break missingId;
      }

      id = R.id.dabTitle;
      MaterialTextView dabTitle = ViewBindings.findChildViewById(rootView, id);
      if (dabTitle == null) {
        break missingId;
      }

      id = R.id.goProButton;
      AppCompatButton goProButton = ViewBindings.findChildViewById(rootView, id);
      if (goProButton == null) {
        break missingId;
      }

      id = R.id.ongoingWorkoutBar;
      RelativeLayout ongoingWorkoutBar = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWorkoutBar == null) {
        break missingId;
      }

      id = R.id.ongoingWorkoutSubtitle;
      MaterialTextView ongoingWorkoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWorkoutSubtitle == null) {
        break missingId;
      }

      id = R.id.ongoingWorkoutTitle;
      MaterialTextView ongoingWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (ongoingWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A null here skips the remaining lookups. For example, if both recyclerView and toolbar are
      // missing, only recyclerView is named.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.startWorkoutFab;
      ExtendedFloatingActionButton startWorkoutFab = ViewBindings.findChildViewById(rootView, id);
      if (startWorkoutFab == null) {
        break missingId;
      }

      id = R.id.supportCard;
      MaterialCardView supportCard = ViewBindings.findChildViewById(rootView, id);
      if (supportCard == null) {
        break missingId;
      }

      id = R.id.supportCardSubtitle;
      MaterialTextView supportCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (supportCardSubtitle == null) {
        break missingId;
      }

      id = R.id.supportCardTitle;
      MaterialTextView supportCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportCardTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views.
      return new FragmentHomeBinding((ConstraintLayout) rootView, appBarLayout, closeButton,
          dabCancelButton, dabCard, dabSubtitle, dabTitle, goProButton, ongoingWorkoutBar,
          ongoingWorkoutSubtitle, ongoingWorkoutTitle, recyclerView, startWorkoutFab, supportCard,
          supportCardSubtitle, supportCardTitle, toolbar);
    }
    // getResourceName maps the failing id to its package:type/entry form; for example, an absent
    // toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching only a more specific exception type
    // will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
