/*
 * Binds the widget fields and click handlers of an AssistanceIncrementsView. inject looks each
 * view up through finder.a, casts it to the field's type and stores it. reset sets those four
 * fields back to null.
 */
package com.belvaro.app.preference.increment;

public class AssistanceIncrementsView$$ViewInjector
{
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.belvaro.app.preference.increment.AssistanceIncrementsView target, final Object source)
  {
    target.container = ((android.widget.LinearLayout) finder.a(source, 2131623957, "field 'container'"));
    final android.view.View view = finder.a(source, 2131623996, "field 'recommendedIncrementsButton' and method 'recommendedIncrementsButtonClicked'");
    target.recommendedIncrementsButton = ((android.widget.Button) view);
    // The button view also triggers the reset, because its listener calls resetIncrements.
    view.setOnClickListener(new com.belvaro.app.preference.increment.AssistanceIncrementsView$$ViewInjector$1(target));
    target.incrementsDisabledTextView = ((android.widget.TextView) finder.a(source, 2131623995, "field 'incrementsDisabledTextView'"));
    target.noAssistanceOverlay = ((android.widget.LinearLayout) finder.a(source, 2131623993, "field 'noAssistanceOverlay'"));
    // This view is not kept in a field; it only gets the listener that calls addAssistance.
    finder.a(source, 2131624134, "method 'addAssistanceButton'").setOnClickListener(new com.belvaro.app.preference.increment.AssistanceIncrementsView$$ViewInjector$2(target));
  }

  public static void reset(final com.belvaro.app.preference.increment.AssistanceIncrementsView target)
  {
    target.container = null;
    target.recommendedIncrementsButton = null;
    target.incrementsDisabledTextView = null;
    target.noAssistanceOverlay = null;
  }
}
