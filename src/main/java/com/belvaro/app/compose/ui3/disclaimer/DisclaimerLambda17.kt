/*
 * Fixes a modifier, three actions and two integer flags at construction; each invoke forwards them
 * in declared order, followed by the composer and change value, to disclaimerFunction17, so
 * swapping the action fields changes which one each parameter receives.
 */
package com.belvaro.app.compose.ui3.disclaimer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DisclaimerLambda17(val modifier: Modifier, val firstAction: () -> Unit, val secondAction: () -> Unit, val thirdAction: () -> Unit, val changedFlags: Int, val defaults: Int) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = disclaimerFunction17(modifier, firstAction, secondAction, thirdAction, changedFlags, defaults, composer, changed)
}
