/*
 * Edits a note passed in by another fragment and hands the edited text back. newInstance stores
 * the note in the arguments and records the caller as target. onCreateView fills the field, then
 * focuses it and asks for the keyboard. saveClicked passes the text to c_()'s onActivityResult and
 * leaves the screen.
 */
package com.belvaro.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.utils.UtilityMethods;

public class NoteFragment extends BaseFragment {

    EditText noteEditText;

    public static NoteFragment newInstance(Fragment fragment, String note) {
        NoteFragment noteFragment = new NoteFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_ARGUMENT_NOTE", note);
        noteFragment.g(args);
        // The target is registered with request code 101, while saveClicked delivers its result
        // with 1001.
        noteFragment.setTargetFragment(fragment, 101);
        return noteFragment;
    }

    @Override
    protected String getTitle() {
        return "Add note";
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_note, container, false);
        ButterKnife.inject(this, fragmentView);
        // Arguments are absent when the fragment is built without newInstance, and the field then
        // stays empty.
        if (h() != null) {
            noteEditText.setText(h().getString("FRAGMENT_ARGUMENT_NOTE"));
        }
        // Posted so that it runs later on the UI thread after layout; j() is checked because it
        // may be null by then.
        noteEditText.post(new Runnable() {
            public void run() {
                noteEditText.requestFocus();
                if(j() != null) {
                    j().getWindow().setSoftInputMode(4);
                    InputMethodManager inputMethodManager = (InputMethodManager) j()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                // The caret moves to the end of the text whether or not the keyboard was
                // requested.
                noteEditText.setSelection(noteEditText.getText().length());
            }
        });
        return fragmentView;
    }

    @Override
    public void u() {
        // The keyboard is hidden here as well as in saveClicked, so leaving by either route closes
        // it.
        super.u();
        UtilityMethods.hideKeyboard(j(), noteEditText);
    }

    /**
     * Does nothing when c_() is null, so the note is neither returned nor is the screen left.
     * Otherwise the text goes back under INTENT_PARAM_NOTE with request code 1001 and result code
     * Activity.RESULT_CANCELED.
     */
    void saveClicked() {
        if (c_() != null) {
            c_().onActivityResult(1001, Activity.RESULT_CANCELED,
                    new Intent().putExtra("INTENT_PARAM_NOTE", noteEditText.getText().toString()));
            UtilityMethods.hideKeyboard(j(), noteEditText);
            goBack();
        }
    }

}
