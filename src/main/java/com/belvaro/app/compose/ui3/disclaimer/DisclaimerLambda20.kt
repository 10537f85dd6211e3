/*
 * Fixes a modifier, one action and two integer flags at construction, then forwards them with each
 * invoke's composer and change value to disclaimerFunction20.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda20(val modifier: Modifier, val action: () -> Unit, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction20(modifier, action, changedFlags, defaults, composer, changed)
}
