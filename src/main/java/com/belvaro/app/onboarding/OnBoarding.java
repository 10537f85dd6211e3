/*
 * Tracks which onboarding screens the user has seen through boolean flags in AndroidFlags, each
 * stored under a constant key. Completion is also kept in an instance field, so
 * isOnboardingCompleted reports true on this instance right after markOnboardingCompleted,
 * whatever the stored flag reads. The methods built on getGoogleFitFlagKey read and write a key
 * chosen by the current purchase state.
 */
package com.belvaro.app.onboarding;

import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.settings.AndroidFlags;

public class OnBoarding {
    private static final String ONBOARDING_COMPLETED_FLAG = "ONBOARDING_COMPLETED";

    private static final String WEIGHT_SHOWN_FLAG = "WEIGHT_ONBOARDING_SHOWN";

    private static final String G_FIT_SHOWN_FLAG_KEY = "GOOGLEFIT_ONBOARDING_SHOWN";

    private static final String G_FIT_SHOWN_WITH_PP_FLAG_KEY = "GOOGLEFIT_ONBOARDING_SHOWN_WITH_PP";

    private boolean onboardingCompleted = false;

    public boolean isOnboardingCompleted() {
        // Either the stored flag or this instance's field counts as completed.
        return AndroidFlags.getInstance().getBoolean(ONBOARDING_COMPLETED_FLAG, false) || wasCompletedThisSession();
    }

    public void markOnboardingCompleted() {
        onboardingCompleted = true;
        AndroidFlags.getInstance().edit().putBoolean(ONBOARDING_COMPLETED_FLAG, true).apply();
    }

    public boolean isWeightOnboardingShown() {
        return AndroidFlags.getInstance().getBoolean(WEIGHT_SHOWN_FLAG, false);
    }

    public void markWeightOnboardingShown() {
        AndroidFlags.getInstance().edit().putBoolean(WEIGHT_SHOWN_FLAG, true).apply();
    }

    public boolean isGoogleFitOnboardingShown() {
        return AndroidFlags.getInstance().getBoolean(getGoogleFitFlagKey(), false);
    }

    public boolean shouldShowGoogleFitOnboarding() {
        return !AndroidFlags.getInstance().getBoolean(getGoogleFitFlagKey(), false);
    }

    public void markGoogleFitOnboardingShown() {
        AndroidFlags.getInstance().edit().putBoolean(getGoogleFitFlagKey(), true).apply();
    }

    public boolean wasCompletedThisSession() {
        return onboardingCompleted;
    }

    private String getGoogleFitFlagKey() {
        // Changing between purchased and not purchased changes the key, so a screen marked shown
        // under one state reads as not shown under the other.
        return PurchaseManager.getInstance().isPurchased() ? G_FIT_SHOWN_WITH_PP_FLAG_KEY : G_FIT_SHOWN_FLAG_KEY;
    }
}
