/*
 * Fixes a modifier, a text and two integer flags at construction, then forwards them with each
 * invoke's composer and change value to disclaimerFunction6.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda6(val modifier: Modifier, val text: String, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction6(modifier, text, changedFlags, defaults, composer, changed)
}
