/*
 * Binds the text view of a LegalNoticesFragment from source on inject and nulls it on reset.
 * findRequiredView fails with the quoted description if the view is absent.
 */
package com.belvaro.app.fragments;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class LegalNoticesFragment$$ViewInjector {
  public static void inject(Finder finder, final LegalNoticesFragment target, Object source) {
    target.textView = (TextView) finder.findRequiredView(source, 2131624133, "field 'textView'");
  }

  public static void reset(LegalNoticesFragment target) {
    target.textView = null;
  }
}
