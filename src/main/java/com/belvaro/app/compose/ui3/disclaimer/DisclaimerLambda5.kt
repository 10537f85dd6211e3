/*
 * Fixes a modifier, an integer value and two integer flags at construction, then forwards them
 * with each invoke's composer and change value to disclaimerFunction5.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda5(val modifier: Modifier, val value: Int, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction5(modifier, value, changedFlags, defaults, composer, changed)
}
