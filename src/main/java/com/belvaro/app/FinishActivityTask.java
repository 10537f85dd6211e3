/*
 * Wraps a BelvaroActivity in a Runnable whose run calls finish on it; showFinished hands one to
 * runOnUiThread.
 */
package com.belvaro.app;

final class FinishActivityTask implements Runnable {

    private final BelvaroActivity activity;

    private FinishActivityTask(BelvaroActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.finish();
    }

    public static Runnable create(BelvaroActivity activity) {

        return new FinishActivityTask(activity);
    }
}
