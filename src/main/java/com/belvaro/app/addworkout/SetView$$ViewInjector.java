/*
 * Binds SetView's textView to the required view with id set_view_text found in source, and reset
 * clears the binding.
 */
package com.belvaro.app.addworkout;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

public class SetView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetView target, Object source) {
    target.textView = (TextView) finder.findRequiredView(source, R.id.set_view_text, "field 'textView'");
  }

  public static void reset(SetView target) {
    target.textView = null;
  }
}
