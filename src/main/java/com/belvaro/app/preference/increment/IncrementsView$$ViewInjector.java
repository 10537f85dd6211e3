/*
 * Binds the fields of an IncrementsView through finder.a: its five per-lift editor rows, the
 * placeholder text, the recommended button and the info text. Each view is cast to its field's
 * type, and two click listeners are attached. reset sets all eight fields back to null.
 */
package com.belvaro.app.preference.increment;

public class IncrementsView$$ViewInjector
{
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.belvaro.app.preference.increment.IncrementsView target, final Object source)
  {
    // These five lookups cast straight to BasicChangeIncrementView, so the views found here must
    // be of that class.
    target.squat = ((com.belvaro.app.preference.increment.BasicChangeIncrementView) finder.a(source, 2131624127, "field 'squat'"));
    target.benchPress = ((com.belvaro.app.preference.increment.BasicChangeIncrementView) finder.a(source, 2131624128, "field 'benchPress'"));
    target.row = ((com.belvaro.app.preference.increment.BasicChangeIncrementView) finder.a(source, 2131624129, "field 'row'"));
    target.overheadPress = ((com.belvaro.app.preference.increment.BasicChangeIncrementView) finder.a(source, 2131624130, "field 'overheadPress'"));
    target.deadlift = ((com.belvaro.app.preference.increment.BasicChangeIncrementView) finder.a(source, 2131624131, "field 'deadlift'"));
    target.incrementsOffPlaceholder = ((android.widget.TextView) finder.a(source, 2131624126, "field 'incrementsOffPlaceholder'"));
    final android.view.View view = finder.a(source, 2131623996, "field 'recommendedIncrementsButton' and method 'recommededClicked'");
    target.recommendedIncrementsButton = ((android.widget.Button) view);
    // The recommended button's listener calls resetToDefaults, and the info text's listener below
    // calls showFaqPage.
    view.setOnClickListener(new com.belvaro.app.preference.increment.IncrementsView$$ViewInjector$1(target));
    final android.view.View view2 = finder.a(source, 2131624132, "field 'infoTextView' and method 'infoClicked'");
    target.infoTextView = ((android.widget.TextView) view2);
    view2.setOnClickListener(new com.belvaro.app.preference.increment.IncrementsView$$ViewInjector$2(target));
  }

  /**
   * After reset the fields are null, so IncrementsView methods that use them must not run until
   * inject binds them again.
   */
  public static void reset(final com.belvaro.app.preference.increment.IncrementsView target)
  {
    target.squat = null;
    target.benchPress = null;
    target.row = null;
    target.overheadPress = null;
    target.deadlift = null;
    target.incrementsOffPlaceholder = null;
    target.recommendedIncrementsButton = null;
    target.infoTextView = null;
  }
}
