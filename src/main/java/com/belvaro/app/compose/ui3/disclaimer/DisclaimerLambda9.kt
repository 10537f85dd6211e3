/*
 * Fixes a modifier and two integer flags at construction, then forwards them with each invoke's
 * composer and change value to disclaimerFunction9.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda9(val modifier: Modifier, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction9(modifier, changedFlags, defaults, composer, changed)
}
