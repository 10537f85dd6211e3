package com.belvaro.app.belvaro2.activity.subscriptions.view

/**
 * Four constants with no fields or methods; their ordinals run from zero to three in the order
 * declared.
 */
enum class ScreenType {
    FREE_TRIAL,
    FREE_TRIAL_WITH_POWER_PACK,
    UPGRADE_TO_PRO,
    GET_PERSONALIZED_PROGRAM
}
