/*
 * Pager adapter that reports a fixed page count and reuses item views that scrolled off screen.
 * Destroyed pages go onto a stack and are handed back to the subclass's createItemView when a new
 * page is made.
 */
package com.belvaro.app.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

public abstract class FakeInfinitePagerAdapter<ItemView extends View> extends PagerAdapter {

    /**
     * Views removed by destroyItem; the most recently removed one is reused first.
     */
    private Stack<ItemView> recycledViews = new Stack<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (recycledViews.isEmpty()) {
            // Null tells the subclass there is no view to reuse, so it must build a new one.
            view = createItemView(null, position);
        } else {
            ItemView recycledView = recycledViews.pop();
            view = createItemView(recycledView, position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycledViews.add((ItemView) object);
    }

    @Override
    public int getCount() {
        // The count is fixed at 300 whatever the data, and positions reach createItemView
        // unchanged, so the subclass must map them onto its own items.
        return 300;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == (View) o;
    }

    protected abstract ItemView createItemView(ItemView recycledView, int position);
}
