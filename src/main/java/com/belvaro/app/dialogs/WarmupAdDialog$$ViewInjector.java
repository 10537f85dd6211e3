/*
 * Binds WarmupAdDialog. inject fills messagePt1 with a TextView from the finder and attaches the
 * two listener classes that forward clicks to dismissClicked and buyNowButton. reset clears
 * messagePt1 only.
 */
package com.belvaro.app.dialogs;

import android.widget.TextView;

import butterknife.ButterKnife;

public class WarmupAdDialog$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, WarmupAdDialog dialog, Object source) {
        dialog.messagePt1 = (TextView)finder.a(source, 2131624190, "field 'messagePt1'");
        finder.a(source, 2131624088, "method \'dismissClicked\'").setOnClickListener(new WarmupAdDialog$$ViewInjector$1(dialog));
        finder.a(source, 2131624194, "method \'buyNowButton\'").setOnClickListener(new WarmupAdDialog$$ViewInjector$2(dialog));
    }

    public static void reset(WarmupAdDialog dialog) {
        dialog.messagePt1 = null;
    }
}
