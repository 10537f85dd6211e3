/*
 * Captures an activity and a flat page position so that highlightSet can post the scroll as a
 * Runnable; run calls scrollToPage with that position.
 */
package com.belvaro.app;

final class ScrollToItemTask implements Runnable {

    private final BelvaroActivity activity;
    private final int position;

    private ScrollToItemTask(BelvaroActivity activity, int position) {

        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {

        activity.scrollToPage(position);
    }

    public static Runnable create(BelvaroActivity activity, int position) {

        return new ScrollToItemTask(activity, position);
    }
}
