package com.belvaro.app.managers;

/**
 * Detects app version changes and tracks which feature card was shown last.
 */
public interface UpdateManager {
    /**
     * @param onUpdateFunc the onUpdate function will be called whenever it detects we are inside of
     *                     a different app version, or whenever that value has been reset.
     *                     <p/>
     *                     The first argument tells whether onboarding was completed during this session,
     *                     the second one whether the value has just been reset.
     */
    void checkForUpdate(OnUpdateFunc onUpdateFunc);

    /**
     * @return the feature card previously set
     */
    String popCurrentFeatureCard();

    /**
     * @return the name of the current feature
     */
    String getFeatureCardName();

    /**
     * Arguments as described on checkForUpdate.
     */
    interface OnUpdateFunc {
        void onUpdate(boolean completedOnboarding, boolean justReset);
    }
}
