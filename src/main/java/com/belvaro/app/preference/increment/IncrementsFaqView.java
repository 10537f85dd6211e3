/*
 * populate adds each FAQ entry as an expanding item built from a title resource, a body resource
 * and format arguments. Each weight argument is picked by UtilityMethods.formatMetricOrImperial
 * from a metric and an imperial value. expandItem opens one item by index and posts an
 * ExpandedItemScroller, so the scroll offset is computed on a later pass of the view's message
 * queue rather than during the call.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.warmup.ExpandingView;
import com.belvaro.app.warmup.FaqView;

/**
 * Shows a FAQ explaining to the user how the increments setting
 * works.
 */
public class IncrementsFaqView extends FaqView {

    public IncrementsFaqView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * item is a zero-based index into the container's children and is cast to ExpandingView, so it
     * must name an existing ExpandingView child.
     */
    public void expandItem(final int item) {
        final ExpandingView viewToExpand = (ExpandingView) container.getChildAt(item);
        viewToExpand.expand();

        // Posting defers the scroll until after this call returns, so it reads the item's position
        // later instead of at the moment of expansion.
        viewToExpand.post(new ExpandedItemScroller(this, viewToExpand));
    }

    @Override
    protected void populate() {
        // Each metric and imperial pair is formatted for the current unit setting; here the
        // argument is the 1 or the 2, depending on which system is active.
        addExpandingView(2131427719, 2131427704, new Object[]{UtilityMethods.formatMetricOrImperial(1f, 2f)});
        addExpandingView(2131427713, 2131427698, new Object[]{UtilityMethods.formatMetricOrImperial(0.5f, 1f)});

        addExpandingView(2131427720, 2131427705, new Object[]{UtilityMethods.formatMetricOrImperial(60f, 130f)});
        addExpandingView(2131427721, 2131427706, new Object[]{UtilityMethods.formatMetricOrImperial(2.5f, 5f)});
        addExpandingView(2131427722, 2131427707, new Object[0]);
        addExpandingView(2131427723, 2131427708, new Object[0]);
        addExpandingView(2131427724, 2131427709, new Object[0]);

        addExpandingView(2131427725, 2131427710, new Object[]{UtilityMethods.formatMetricOrImperial(2.5f, 5f), UtilityMethods.formatMetricOrImperial(1.25f, 2.5f), UtilityMethods.formatMetricOrImperial(5f, 10f), UtilityMethods.formatMetricOrImperial(2.5f, 5f), UtilityMethods.formatMetricOrImperial(1.25f, 2.5f)});
        addExpandingView(2131427726, 2131427711, new Object[]{UtilityMethods.formatMetricOrImperial(1f, 2f), UtilityMethods.formatMetricOrImperial(0.5f, 1f), UtilityMethods.formatMetricOrImperial(2.5f, 5f), UtilityMethods.formatMetricOrImperial(1.25f, 2.5f), UtilityMethods.formatMetricOrImperial(1.25f, 2.5f)});

        addExpandingView(2131427727, 2131427712, new Object[]{UtilityMethods.formatMetricOrImperial(5f, 10f)});
        addExpandingView(2131427714, 2131427699, new Object[]{UtilityMethods.formatMetricOrImperial(5f, 10f), UtilityMethods.formatMetricOrImperial(10f, 25f)});
        addExpandingView(2131427715, 2131427700, new Object[]{UtilityMethods.formatMetricOrImperial(1.25f, 2.5f), UtilityMethods.formatMetricOrImperial(2.5f, 5f), UtilityMethods.formatMetricOrImperial(5f, 10f)});
        addExpandingView(2131427716, 2131427701, new Object[]{UtilityMethods.formatMetricOrImperial(140f, 300f), UtilityMethods.formatMetricOrImperial(5f, 10f), UtilityMethods.formatMetricOrImperial(100f, 220f), UtilityMethods.formatMetricOrImperial(40f, 90f), UtilityMethods.formatMetricOrImperial(2.5f, 5f)});
        addExpandingView(2131427717, 2131427702, new Object[]{UtilityMethods.formatMetricOrImperial(1.25f, 2.5f)});
        // Unlike the other items, this one's title is formatted here from a resource with two
        // weight arguments and then passed as ready-made text.
        addExpandingViewWithTitleText(BelvaroApplication.getInstance().getString(2131427718, UtilityMethods.formatMetricOrImperial(2.5f, 5f), UtilityMethods.formatMetricOrImperial(5f, 10f)), 2131427703, new Object[]{UtilityMethods.formatMetricOrImperial(100f, 220f)});
    }

    static class ExpandedItemScroller implements Runnable {
      final IncrementsFaqView faqView;
      final ExpandingView viewToExpand;

      ExpandedItemScroller(final IncrementsFaqView faqView, final ExpandingView viewToExpand)
      {
        this.faqView = faqView;
        this.viewToExpand = viewToExpand;
      }

      @Override
      public void run()
      {
        // The target offset adds the item's top within the container, the container's top within
        // this view and this view's own top, then scrolls there smoothly. Example: 400 plus 50
        // plus 0 scrolls to 450.
        final int mom = viewToExpand.getTop();
        final int top = faqView.container.getTop();
        final int scrollLengthFromRoot = mom + top + faqView.getTop();
        faqView.smoothScrollTo(0, scrollLengthFromRoot);
      }
    }
}
