/*
 * Invokes the supplied go-pro callback only when the isAdsDisabled flag is true; otherwise nothing
 * happens.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

val handleGoProPressed: (Boolean, () -> Unit) -> Unit = { isAdsDisabled, onGoProPressed ->
    if (isAdsDisabled) onGoProPressed()
}
