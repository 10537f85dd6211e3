/*
 * Binds the notes list, empty-state text and add-workout button into NotesFragment, and routes
 * button clicks to addWorkoutFabClicked through a debouncing listener. The button is also kept in
 * a separate field so unbind can detach its listener after the fragment's fields are nulled; a
 * second unbind throws IllegalStateException.
 */
package com.belvaro.app.ui.notes;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class NotesFragment_ViewBinding implements Unbinder {
  private NotesFragment target;

  private View addWorkoutFabView;

  public NotesFragment_ViewBinding(final NotesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noWorkoutsWithNotes = Utils.findRequiredViewAsType(source, R.id.noWorkoutsWithNotesTextView, "field 'noWorkoutsWithNotes'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both in the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.addWorkoutFab, "field 'addWorkoutFab' and method 'addWorkoutFabClicked'");
    // castView checks that the found view is a FloatingActionButton before assigning it.
    target.addWorkoutFab = Utils.castView(view, R.id.addWorkoutFab, "field 'addWorkoutFab'", FloatingActionButton.class);
    addWorkoutFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWorkoutFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noWorkoutsWithNotes = null;
    target.addWorkoutFab = null;

    addWorkoutFabView.setOnClickListener(null);
    addWorkoutFabView = null;
  }
}
