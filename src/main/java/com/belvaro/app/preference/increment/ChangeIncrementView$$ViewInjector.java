/*
 * Binds the edit field, name label and unit label of a ChangeIncrementView through finder.a,
 * casting each view to its field's type. It also attaches listeners to two further views that are
 * not stored. reset nulls the three fields.
 */
package com.belvaro.app.preference.increment;

public class ChangeIncrementView$$ViewInjector
{
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.belvaro.app.preference.increment.ChangeIncrementView target, final Object source)
  {
    target.weightEditText = ((android.widget.EditText) finder.a(source, 2131624029, "field 'weightEditText'"));
    target.nameTextView = ((android.widget.TextView) finder.a(source, 2131624044, "field 'nameTextView'"));
    target.weightUnitTextView = ((android.widget.TextView) finder.a(source, 2131624045, "field 'weightUnitTextView'"));
    // These two listeners call increment and decrement on the target.
    finder.a(source, 2131624030, "method 'onPlusClicked'").setOnClickListener(new com.belvaro.app.preference.increment.ChangeIncrementView$$ViewInjector$1(target));
    finder.a(source, 2131624028, "method 'onMinusClicked'").setOnClickListener(new com.belvaro.app.preference.increment.ChangeIncrementView$$ViewInjector$2(target));
  }

  public static void reset(final com.belvaro.app.preference.increment.ChangeIncrementView target)
  {
    target.weightEditText = null;
    target.nameTextView = null;
    target.weightUnitTextView = null;
  }
}
