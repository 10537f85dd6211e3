/*
 * Click listener that passes each click reaching a(View) to saveClicked() on the NoteFragment it
 * was built with.
 */
package com.belvaro.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NoteFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final NoteFragment target;

  NoteFragment$$ViewInjector$1(NoteFragment target) {
    this.target = target;
  }

  @Override public void a(View view) {
    target.saveClicked();
  }
}
