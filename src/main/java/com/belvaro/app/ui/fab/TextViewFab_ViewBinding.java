/*
 * Assigns TextViewFab's two view fields from a source view by id. unbind nulls the fields so the
 * target stops holding views.
 */
package com.belvaro.app.ui.fab;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.belvaro.app.R;

public class TextViewFab_ViewBinding implements Unbinder {
    private TextViewFab target;

    public TextViewFab_ViewBinding(TextViewFab target, View source) {
        this.target = target;
        // Both lookups use ButterKnife's required variant, which fails at bind time if an id is
        // missing or has the wrong type.
        target.fabTitle = Utils.findRequiredViewAsType(source, R.id.fabTitle, "field 'fabTitle'", TextView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        TextViewFab target = this.target;
        if (target == null) {
            // The first unbind clears target, so a second call always lands here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.fabTitle = null;
            target.fab = null;
        }
    }
}
