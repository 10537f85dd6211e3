/*
 * Binds a note row's note, date and exercises text views to the nested holder's fields and nulls
 * them on unbind. unbind may run only once; a repeat throws IllegalStateException because target
 * is already cleared.
 */
package com.belvaro.app.ui.notes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class NotesFragment$NoteViewHolder_ViewBinding implements Unbinder {
  private NotesFragment.NoteViewHolder target;

  public NotesFragment$NoteViewHolder_ViewBinding(NotesFragment.NoteViewHolder target, View source) {
    this.target = target;

    target.note = Utils.findRequiredViewAsType(source, R.id.textView, "field 'note'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'date'", TextView.class);
    target.exercises = Utils.findRequiredViewAsType(source, R.id.exercisesTextView, "field 'exercises'", TextView.class);
  }

  @Override
  public void unbind() {
    NotesFragment.NoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note = null;
    target.date = null;
    target.exercises = null;
  }
}
