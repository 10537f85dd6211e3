package com.belvaro.app.workout.events;

/**
 * Asks the workout pager to scroll to the page at the given index.
 */
public class PageScrollEvent {
    private final int page;

    /**
     * Immutable, so one event can go to several subscribers.
     */
    public PageScrollEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
