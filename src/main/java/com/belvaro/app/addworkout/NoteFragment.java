/*
 * Full-height screen for editing the note of the workout from FabAnimator.getEditedWorkout(). The
 * text is loaded in onViewCreated, the editor is focused with the keyboard shown in a posted
 * runnable, and the note is written back only when the confirm menu item is chosen. Leaving
 * through f_() hides the keyboard without saving. With no edited workout the editor starts empty
 * and confirming changes nothing.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.fragments.BaseFragment2;
import com.belvaro.app.model.Workout;
import com.belvaro.app.store.FabAnimator;
import com.belvaro.app.utils.UiUtils;

public class NoteFragment extends BaseFragment2 {

    @BindView(R.id.noteEditText)
    EditText noteEditText;

    /**
     * Does nothing when no workout is being edited.
     */
    private void saveNoteToWorkout() {
        Workout editedWorkout = FabAnimator.getEditedWorkout();
        if (editedWorkout != null) {
            editedWorkout.setNote(noteEditText.getText().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.note_fragment, container, false);
    }

    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        int ignored = 4 & 1;
        e(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.confirmation, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Workout editedWorkout = FabAnimator.getEditedWorkout();
        if (editedWorkout != null) {
            noteEditText.setText(editedWorkout.getNote());
        }
        // Deferred with post so focus and the keyboard request happen after the view is attached.
        noteEditText.post(new NoteFocusRunnable(this));
    }

    /**
     * The keyboard is requested only while n() is non-null; the cursor then goes to the end, e.g.
     * position 12 for a 12-character note.
     */
    final void focusNoteEditor() {
        noteEditText.requestFocus();
        if (n() != null) {
            n().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) n().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        noteEditText.setSelection(noteEditText.getText().length());
    }

    @Override
    public boolean b(MenuItem item) {
        // Confirm saves, calls p().c() and consumes the event; other items go to super.
        if (item.getItemId() == R.id.actionConfirm) {
            saveNoteToWorkout();
            p().c();
            return true;
        }

        return super.b(item);
    }

    @Override
    public int getTitleResId() {
        return R.string.note;
    }

    @Override
    public void f_() {
        super.f_();
        // Always hides the keyboard on leaving, and calls n() without a null check.
        n().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        UiUtils.hideKeyboard(n(), noteEditText);
    }
}
