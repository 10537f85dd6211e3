/*
 * Base for onboarding pages: subclasses supply their view through createContent, and it is placed
 * inside a ResponsiveScrollView that fills its parent. On each scroll change the fragment compares
 * the content's measured height with the display height cached in a(Bundle). It then tells the
 * host OnBoardingActivity whether the content is scrollable and shows or hides its scroll
 * indicator. onPageEnter, onPageLeave and allowsContinue are hooks with do-nothing or permissive
 * defaults for subclasses to override.
 */
package com.belvaro.app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaro.app.fragments.BaseAllActivitiesFragment;
import com.belvaro.app.views.ResponsiveScrollView;

public abstract class OnBoardingFragment extends BaseAllActivitiesFragment implements ResponsiveScrollView.ScrollViewListener {
    private ResponsiveScrollView scrollView;
    private int screenHeight;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Cached once here; onScrollChanged keeps comparing against this value.
        screenHeight = k().getDisplayMetrics().heightPixels;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = new ResponsiveScrollView(j(), null);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null content leaves the scroll view without a child.
        View content = createContent(inflater, scrollView, savedInstanceState);
        if (content != null) {
            scrollView.addView(content);
        }
        scrollView.setScrollViewListener(this);
        // Fill viewport stretches short content to the full height of the scroll view.
        scrollView.setFillViewport(true);

        return scrollView;
    }

    protected OnBoardingActivity getOnBoardingActivity() {
        // The cast throws a ClassCastException unless the object j() returns is an
        // OnBoardingActivity.
        return (OnBoardingActivity) j();
    }

    protected abstract View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onPageEnter() {
        // Do nothing
    }

    protected void onPageLeave() {
        // Do nothing
    }

    public boolean allowsContinue() {
        return true;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Scrolling counts as needed only when the first child's measured height exceeds the
        // cached display height, e.g. 2400 px of content on a 1920 px display.
        boolean doScroll = scrollView.getChildAt(0).getMeasuredHeight() > screenHeight;
        getOnBoardingActivity().setContentScrollable(doScroll);
        if (doScroll) {
            getOnBoardingActivity().getScrollIndicator().setVisibility(View.VISIBLE);
        } else {
            getOnBoardingActivity().getScrollIndicator().setVisibility(View.GONE);
        }
    }
}
