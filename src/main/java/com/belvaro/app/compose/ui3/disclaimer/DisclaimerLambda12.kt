/*
 * Fixes a modifier, a text and two integer flags at construction, then forwards them with each
 * invoke's composer and change value to disclaimerFunction12.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda12(val modifier: Modifier, val text: String, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction12(modifier, text, changedFlags, defaults, composer, changed)
}
