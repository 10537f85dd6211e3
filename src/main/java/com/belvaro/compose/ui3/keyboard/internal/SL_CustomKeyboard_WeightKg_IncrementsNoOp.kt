package com.belvaro.compose.ui3.keyboard.internal

/**
 * Single shared () -> Unit instance; invoking it has no effect.
 */
internal object SL_CustomKeyboard_WeightKg_IncrementsNoOp : () -> Unit {
    override fun invoke() {}
}
