/*
 * Holds an activity and a message so that showError can queue them on the UI thread; run shows the
 * message as a long toast and then finishes the activity.
 */
package com.belvaro.app;

final class ShowErrorTask implements Runnable {

    private final BelvaroActivity activity;
    private final String message;

    private ShowErrorTask(BelvaroActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        activity.showErrorAndFinish(message);
    }

    public static Runnable create(BelvaroActivity activity, String message) {

        return new ShowErrorTask(activity, message);
    }
}
