/*
 * Abstract base for one slide page with a content area, a title and a message. setPowerPackPage
 * writes a PageContent's title, and its message formatted with the content's format arguments,
 * into the bound text views.
 */
package com.belvaro.app.ui.powerpack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaro.app.R;

public abstract class PowerPackPageView extends FrameLayout {

  @BindView(R.id.contentContainer)
  FrameLayout contentContainer;
  @BindView(R.id.titleTextView)
  TextView titleTextView;
  @BindView(R.id.messageTextView)
  TextView messageTextView;

  /**
   * The text views must be bound first, or these setText calls hit null fields.
   */
  public void setPowerPackPage(PageContent content) {
    titleTextView.setText(content.titleRes);
    messageTextView.setText(getResources().getString(content.messageRes, content.formatArgs));
  }

  protected PowerPackPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  static abstract class PageContent {
    int titleRes;
    int messageRes;
    private String[] formatArgs;
  }
}
