package com.belvaro.app.firebase.entities

enum class CardTriggerType {
    /**
     * Exclude cards by milliseconds since first installation.
     */
    TIME_SINCE_INSTALL,
    /**
     * Exclude cards by milliseconds since last login/sign up.
     */
    TIME_SINCE_LOGIN,
    /**
     * Exclude cards by milliseconds since first sing up/in.
     */
    TIME_SINCE_OPEN,
    /**
     * Exclude cards by milliseconds since last deload prompt.
     */
    TIME_SINCE_DELOAD_PROMPT,
    /**
     * Exclude cards by milliseconds since last workout.
     */
    TIME_SINCE_LAST_WORKOUT,
    /**
     * Exclude cards by milliseconds since last workout failure.
     */
    TIME_SINCE_LAST_FAILURE,
    /**
     * Exclude cards by milliseconds since last workout success.
     */
    TIME_SINCE_LAST_SUCCESS,
    /**
     * Exclude cards by milliseconds since the pro purchase.
     */
    TIME_SINCE_PRO_PURCHASE,
    /**
     * Exclude cards by date.
     */
    DATE,
    /**
     * Exclude shown cards by min milliseconds between views.
     */
    LAST_SHOWN,
    /**
     * Exclude cards by min workout count.
     */
    TOTAL_WORKOUTS,
    /**
     * Exclude cards by distinct workout count in current week.
     */
    WORKOUTS_IN_WEEK,
    /**
     * Exclude cards by distinct workout count in current month.
     */
    WORKOUTS_IN_MONTH,
    /**
     * Exclude cards by min/max app version.
     */
    APP_VERSION,
    /**
     * Exclude cards by min/max app build number.
     */
    APP_BUILD,
    /**
     * Exclude cards by platform.
     */
    PLATFORM,
    /**
     * Exclude cards by purchases.
     */
    PURCHASES,
    /**
     * Exclude cards by purchase skus.
     */
    PURCHASE_SKU,
    /**
     * Exclude cards by deloaded failed workouts.
     */
    DELOADED_FAILED,
    /**
     * Exclude cards by user sets and reps mode.
     */
    SETS_REPS_MODE,
    /**
     * Exclude cards by user sets and reps weight increment.
     */
    WEIGHT_INCREMENT,
    /**
     * Exclude cards by user weight unit.
     */
    USER_WEIGHT_UNIT,
    /**
     * Exclude cards by lifted weight.
     */
    LAST_LIFTED_WEIGHT,
    /**
     * Exclude cards by lottery result.
     */
    RANDOM_VIEW_CHANCE,

    //#####################
    // Helper
    //#####################
    /**
     * Triggers if all included triggers trigger.
     */
    AND,
    /**
     * Triggers if one included trigger triggers.
     */
    OR;

    /**
     * Every trigger except the AND and OR grouping types compares a value through a Relation.
     */
    fun needsRelation() = this != AND && this != OR
}
