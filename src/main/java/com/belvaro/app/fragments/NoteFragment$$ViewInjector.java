/*
 * Binds a NoteFragment's edit text to its field and sends clicks on a second view to saveClicked.
 * reset nulls only the field.
 */
package com.belvaro.app.fragments;

import android.widget.EditText;

import butterknife.ButterKnife.Finder;

public class NoteFragment$$ViewInjector {
  public static void inject(Finder finder, final NoteFragment target, Object source) {
    target.noteEditText = (EditText) finder.findRequiredView(source, 2131624136, "field 'noteEditText'");
    // The save view is not stored, so its listener stays attached after reset.
    finder.findRequiredView(source, 2131623968, "method 'saveClicked'").setOnClickListener(
new NoteFragment$$ViewInjector$1(target)
);
  }

  public static void reset(NoteFragment target) {
    target.noteEditText = null;
  }
}
