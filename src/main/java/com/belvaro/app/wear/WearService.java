/*
 * Handles messages from a paired wearable. An open-workout request launches MainActivity when
 * onboarding is complete, and otherwise sends back a tutorial text. Device info strings are saved
 * to the app preferences. Every other message type goes to the base class. onCreate must load the
 * onboarding state before any message is handled.
 */
package com.belvaro.app.wear;

import android.content.Intent;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.onboarding.OnboardingState;
import com.belvaro.app.preferences.AppPreferences;
import com.belvaro.common.logging.Logger;
import com.belvaro.common.wear.messaging.WearProtocol.WearMessage;
import com.belvaro.common.wear.messaging.WearableListenerBase;

public class WearService extends WearableListenerBase {

    /**
     * Set in onCreate from the application component; handleMessage dereferences it.
     */
    private OnboardingState onboarding;

    private void sendTutorialMessage() {
        WearMessage message = new WearMessage();
        message.type = WearMessage.MessageType.FinishWorkout;
        message.data = getString(R.string.tutorial_on_phone);

        sendMessage(message);
    }

    private void openTodaysWorkout() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from a service; SINGLE_TOP reuses a MainActivity
        // already on top instead of stacking another.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        mainActivity.putExtra("INTENT_START_TODAYS_WORKOUT", 1);
        startActivity(mainActivity);
    }

    @Override
    protected void handleMessage(WearMessage messageEvent) {
        if (messageEvent.type == WearMessage.MessageType.OpenTodaysWorkout) {
            Logger.log("WearableService", "Got open workout message");

            if (onboarding.isCompleted()) {
                openTodaysWorkout();
            } else {
                sendTutorialMessage();
            }
        } else if (messageEvent.type == WearMessage.MessageType.WearDeviceInfo) {
            Logger.log("WearableService", "Got wear device info: " + messageEvent.data);

            // Null or empty info is logged but not stored, so any earlier saved value is kept.
            if (messageEvent.data != null && !messageEvent.data.isEmpty()) {
                // apply writes in the background, so the message handler does not wait on disk.
                AppPreferences.getPreferences().edit()
                        .putString("WEAR_DEVICE_INFO_FLAG", messageEvent.data).apply();
            }
        } else {
            super.handleMessage(messageEvent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onboarding = BelvaroApplication.getAppComponent().getOnboardingState();
    }
}
