/*
 * Binds the body-weight dialog to its layout. inject casts the views found in source into the
 * dialog's title, weight field and kg/lb radio buttons, and wires three more views to okClicked,
 * plusClicked and minusClicked. reset nulls the four view fields again. The dialog calls inject
 * from onCreate right after inflating its layout, so those fields are set before it uses them.
 */
package com.belvaro.app.addworkout;

import butterknife.ButterKnife;

public class BodyWeightDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.belvaro.app.addworkout.BodyWeightDialog target, Object source) {
        target.title = (android.widget.TextView) finder.a(source, 2131624026, "field 'title'");
        target.weightEditText = (android.widget.EditText) finder.a(source, 2131624029, "field 'weightEditText'");
        target.kg = (android.widget.RadioButton) finder.a(source, 2131624032, "field 'kg'");
        target.lb = (android.widget.RadioButton) finder.a(source, 2131624033, "field 'lb'");
        // Each anonymous listener only forwards the click to the dialog's package-visible method.
        // The library's DebouncingOnClickListener decides which taps reach doClick.
        finder.a(source, 2131624035, "method 'okClicked'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.okClicked();
                    }
                });
        finder.a(source, 2131624030, "method 'plusClicked'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.plusClicked();
                    }
                });
        finder.a(source, 2131624028, "method 'minusClicked'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.minusClicked();
                    }
                });
    }

    /**
     * Only the view fields are cleared, and the click listeners set in inject stay attached to
     * their views.
     */
    public static void reset(com.belvaro.app.addworkout.BodyWeightDialog target) {
        target.title = null;
        target.weightEditText = null;
        target.kg = null;
        target.lb = null;
    }
}
