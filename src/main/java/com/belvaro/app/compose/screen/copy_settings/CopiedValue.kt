/*
 * Setting groups a user can copy between exercises; each is shown as one checkbox.
 */
package com.belvaro.app.compose.screen.copy_settings

enum class CopiedValue {
    SETS_REPS,
    PROGRESSION,
    BAR_WEIGHT,
}
