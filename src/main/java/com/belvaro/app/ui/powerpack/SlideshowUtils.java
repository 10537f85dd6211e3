/*
 * Sizes a ViewPager to the tallest of a set of slideshow pages. It puts each page's texts into one
 * reused page view, measures it at a fixed width, and sets the pager's height to fixed padding
 * plus the largest content height.
 */
package com.belvaro.app.ui.powerpack;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.app.R;
import com.belvaro.app.utils.DIPConvertor;

public class SlideshowUtils {

    public static void populate(ViewPager pager, SlideshowPageInfo[] pages) {
        populateWithView(pager, pages,
                new SlideshowPageView(pager.getContext(), null, R.layout.slpro_slideshow_page));
    }

    // Sizes the pager to fit the tallest page, measured with the given page view.
    public static void populateWithView(ViewPager pager, SlideshowPageInfo[] pages,
                                        SlideshowPageView pageV) {
        ViewGroup content = ((ViewGroup) pageV.getChildAt(0));
        // Starts from a fixed 200dp and adds the vertical margins of each content child after the
        // first; child 0 is skipped here and in the height sum.
        int padding = DIPConvertor.dpToPx(200);

        for (int i = 1; i < content.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) content.getChildAt(i).getLayoutParams();

            padding += lp.topMargin + lp.bottomMargin;
        }

        TextView title = pageV.getTitleTextView();
        TextView description = pageV.getDescriptionTextView();

        DisplayMetrics displayMetrics = pager.getResources().getDisplayMetrics();
        // Width is fixed at screen width minus 42dp so the text wraps, while the unspecified
        // height below lets the view report its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels - DIPConvertor.dpToPx(42),
                View.MeasureSpec.EXACTLY);

        int biggestHeight = 0;

        for (SlideshowPageInfo page : pages) {
            title.setText(page.getTitleResId());
            description.setText(page.getDescriptionResId());

            pageV.measure(desiredWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int h = 0;
            for (int i = 1; i < content.getChildCount(); i++) {
                h += content.getChildAt(i).getMeasuredHeight();
            }

            biggestHeight = Math.max(biggestHeight, h);
        }


        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        // Example: padding of 640px and a tallest page of 300px give 940px; an empty pages array
        // leaves just the padding.
        lp.height = padding + biggestHeight;
        pager.requestLayout();
    }
}
