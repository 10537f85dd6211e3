/*
 * Connects ParseProgressFragment's progressBar and title fields to the views with the matching
 * ids, throwing if either is missing or of the wrong type; unbind clears both fields and throws if
 * called a second time.
 */
package com.belvaro.app.parse;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class ParseProgressFragment_ViewBinding implements Unbinder {
    private ParseProgressFragment target;

    public ParseProgressFragment_ViewBinding(ParseProgressFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        ParseProgressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.title = null;
    }
}
