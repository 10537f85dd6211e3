/*
 * Binds NoteFragment's noteEditText to the view with that id under the given root; unbind() clears
 * the field and works only once, a second call throwing IllegalStateException.
 */
package com.belvaro.app.addworkout;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  public NoteFragment_ViewBinding(NoteFragment target, View source) {
    this.target = target;

    target.noteEditText = Utils.a(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteEditText = null;
  }
}
