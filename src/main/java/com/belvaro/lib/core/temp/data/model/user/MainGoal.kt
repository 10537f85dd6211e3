package com.belvaro.lib.core.temp.data.model.user

/**
 * Main training goal the user picks in the onboarding survey.
 */
enum class MainGoal {
    /**
     * valueOf takes these exact names, so a rename breaks old-name lookups.
     */
    GET_STRONGER, BUILD_MUSCLE, LOSE_WEIGHT
}
