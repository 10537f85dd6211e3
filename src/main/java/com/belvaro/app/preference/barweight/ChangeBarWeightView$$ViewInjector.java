/*
 * Binds the text box, name label and unit label of a ChangeBarWeightView. It also wires the minus
 * and plus buttons to its handlers. reset clears only the three stored fields, because the buttons
 * are never stored.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ChangeBarWeightView$$ViewInjector {
  public static void inject(Finder finder, ChangeBarWeightView target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624029, "field 'weightEditText'");
    target.weightEditText = (EditText) view;
    view = finder.findRequiredView(source, 2131624044, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, 2131624045, "field 'weightUnitTextView'");
    target.weightUnitTextView = (TextView) view;
    view = finder.findRequiredView(source, 2131624028, "method 'onMinusClicked'");
    view.setOnClickListener(
      new ChangeBarWeightView$$ViewInjector$1(target)
    );
    view = finder.findRequiredView(source, 2131624030, "method 'onPlusClicked'");
    view.setOnClickListener(
      new ChangeBarWeightView$$ViewInjector$2(target)
    );
  }

  public static void reset(ChangeBarWeightView target) {
    target.weightEditText = null;
    target.nameTextView = null;
    target.weightUnitTextView = null;
  }
}
