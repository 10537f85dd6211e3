/*
 * Detects a new app version or a requested reset by comparing the installed version code with the
 * one stored in AndroidFlags preferences, and tracks which feature card was last stored.
 */
package com.belvaro.app.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvaro.app.onboarding.OnBoarding;
import com.belvaro.app.settings.AndroidFlags;

public class UpdateManagerImpl implements UpdateManager {

    private final OnBoarding onBoarding;
    private final Context context;

    public UpdateManagerImpl(OnBoarding onBoarding, Context context) {
        this.onBoarding = onBoarding;
        this.context = context;
    }

    @Override
    public void checkForUpdate(OnUpdateFunc onUpdateFunc) {
        int versionCode;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("Can't find my own package???", e);
        }

        SharedPreferences sharedPreferences = AndroidFlags.getInstance();
        // -1 marks a first run: with no stored value the callback fires unless the installed code
        // is itself -1.
        int lastOpenVersion = sharedPreferences.getInt("last_open_version", -1);
        boolean justReset = sharedPreferences.getBoolean("app_update_just_reset", false);

        // The reset flag is cleared and the new version stored before the callback runs, so each
        // reset or version change fires it only once. apply() writes to disk asynchronously, but
        // the in-memory preferences already hold the new values.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (justReset) {
            editor.remove("app_update_just_reset");
        }

        editor.putInt("last_open_version", versionCode);
        editor.apply();

        if (lastOpenVersion != versionCode || justReset) {
            boolean completedOnboarding = onBoarding.wasCompletedThisSession();
            onUpdateFunc.onUpdate(completedOnboarding, justReset);
        }
    }

    @Override
    public String popCurrentFeatureCard() {
        String oldFeatureCard = AndroidFlags.getInstance().getString("current_feature_card", "");
        AndroidFlags.getInstance().edit().putString("current_feature_card", getFeatureCardName()).apply();
        return oldFeatureCard;
    }

    @Override
    public String getFeatureCardName() {
        return "Expanded Notifications";
    }
}
