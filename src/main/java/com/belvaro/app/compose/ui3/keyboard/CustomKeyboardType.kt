/*
 * Lists the eleven keypad variants SL_CustomKeyboard can show, each mapped to exactly one keypad
 * composable.
 */
package com.belvaro.app.compose.ui3.keyboard

enum class CustomKeyboardType {
    WEIGHT_KG,
    BODYWEIGHT_KG,
    WEIGHT_KG_INCREMENTS,
    WEIGHT_KG_RAMP,
    WEIGHT_LB,
    BODYWEIGHT_LB,
    WEIGHT_LB_INCREMENTS,
    WEIGHT_LB_RAMP,
    INT_VAL,
    INT_VAL_RAMP,
    INT_VAL_INCREMENTS
}
