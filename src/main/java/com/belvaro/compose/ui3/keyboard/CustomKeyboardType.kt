/*
 * Selects which keypad layout SL_CustomKeyboard shows and whether its controller allows ramps.
 */
package com.belvaro.compose.ui3.keyboard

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
