/*
 * Wires MainFragment's views. It stores the shop counter text view and the videos button in the
 * fragment's fields. It also gives five views click listeners, each a separate numbered class that
 * calls one fragment method. reset nulls only the two fields and leaves the listeners attached to
 * their views.
 */
package com.belvaro.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class MainFragment$$ViewInjector {
  public static void inject(Finder finder, final MainFragment target, Object source) {
    target.shopButtonCounterTextView = (TextView) finder.findRequiredView(source, 2131624085, "field 'shopButtonCounterTextView'");
    // view is reused for each lookup, and each listener is attached right after its view is found.
    View view;
    view = finder.findRequiredView(source, 2131624086, "field 'videosButton' and method 'videosButton'");
    target.videosButton = (Button) view;
    view.setOnClickListener(new MainFragment$$ViewInjector$1(target));
    // The remaining four views are not kept in fields and only receive click listeners.
    view = finder.findRequiredView(source, 2131624080, "method 'newWorkoutClicked'");
    view.setOnClickListener(new MainFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, 2131624081, "method 'historyClicked'");
    view.setOnClickListener(new MainFragment$$ViewInjector$3(target));
    view = finder.findRequiredView(source, 2131624084, "method 'shopButtonClicked'");
    view.setOnClickListener(new MainFragment$$ViewInjector$4(target));
    view = finder.findRequiredView(source, 2131624083, "method 'graphButtonClicked'");
    view.setOnClickListener(new MainFragment$$ViewInjector$5(target));
  }

  public static void reset(MainFragment target) {
    target.shopButtonCounterTextView = null;
    target.videosButton = null;
  }
}
