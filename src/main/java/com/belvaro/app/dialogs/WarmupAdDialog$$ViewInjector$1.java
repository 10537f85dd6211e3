/*
 * Click listener that forwards each click, through the overridden a(View) of its base class, to
 * dismissClicked on the dialog it was built with.
 */
package com.belvaro.app.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WarmupAdDialog$$ViewInjector$1 extends DebouncingOnClickListener {
    final WarmupAdDialog dialog;

    WarmupAdDialog$$ViewInjector$1(WarmupAdDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void a(View view) {
        this.dialog.dismissClicked();
    }
}
