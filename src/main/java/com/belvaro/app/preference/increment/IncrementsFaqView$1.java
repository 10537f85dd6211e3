package com.belvaro.app.preference.increment;

import com.belvaro.app.warmup.ExpandingView;

/**
 * Scrolls the FAQ so the expanded item is at the top.
 */
class IncrementsFaqView$1 implements Runnable {
  final IncrementsFaqView faqView;
  final ExpandingView viewToExpand;

  IncrementsFaqView$1(final IncrementsFaqView faqView, final ExpandingView viewToExpand)
  {
    this.faqView = faqView;
    this.viewToExpand = viewToExpand;
  }

  @Override
  public void run()
  {
    final int mom = viewToExpand.getTop();
    final int top = faqView.container.getTop();
    // Adds the item, container and FAQ view offsets to get the item's position.
    final int scrollLengthFromRoot = mom + top + faqView.getTop();
    faqView.smoothScrollTo(0, scrollLengthFromRoot);
  }
}
