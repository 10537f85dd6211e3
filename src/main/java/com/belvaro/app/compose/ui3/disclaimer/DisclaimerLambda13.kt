/*
 * Fixes a modifier, two actions and two integer flags at construction; each invoke forwards them
 * in that order, then the composer and change value, to disclaimerFunction13.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda13(val modifier: Modifier, val primaryAction: () -> Unit, val secondaryAction: () -> Unit, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction13(modifier, primaryAction, secondaryAction, changedFlags, defaults, composer, changed)
}
