/*
 * Binds WarmupSetView's two view fields: inject casts what finder.a returns for source under each
 * of two ids into setView and textView, and reset sets both back to null.
 */
package com.belvaro.app.warmup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.belvaro.app.addworkout.SetView;

public class WarmupSetView$$ViewInjector {
  public static void inject(Finder finder, final com.belvaro.app.warmup.WarmupSetView target, Object source) {
    View view;
    view = finder.a(source, 2131624189, "field 'setView'");
    target.setView = (SetView) view;
    view = finder.a(source, 2131624063, "field 'textView'");
    target.textView = (TextView) view;
  }

  public static void reset(com.belvaro.app.warmup.WarmupSetView target) {
    target.setView = null;
    target.textView = null;
  }
}
