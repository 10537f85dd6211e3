package com.belvaro.app.events;

/**
 * Event carrying the current parse progress
 */
public class ParseProgressEvent {
    /**
     * Progress as given by the poster; no range is enforced here.
     */
    public final int progress;

    public ParseProgressEvent(int progress) {
        this.progress = progress;
    }
}
