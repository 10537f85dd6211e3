/*
 * Holds the three cached composable lambdas for the notification screen. Two are lazy list items,
 * a header and a screenshot. The third is a body that takes PaddingValues and lays those two items
 * out in a LazyColumn. Because each is created once, the body can give the list the same item
 * lambdas on every composition.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$SL3Screen_AskNotificationKt` {
    internal val `lambda$_995360398`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-995360398, false, ComposableSingletonsSL3Screen_AskNotificationKt1)
            as Function3<LazyItemScope, Composer, Int, Unit>

    internal val `lambda$692402971`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        692402971,
        false,
        ComposableSingletonsSL3Screen_AskNotificationKtLambda692402971_1
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Its first argument is PaddingValues, which the body applies around its list, unlike the two
     * item lambdas above that receive a LazyItemScope.
     */
    internal val `lambda$1430444199`: Function3<PaddingValues, Composer, Int, Unit> =
        composableLambdaInstance(1430444199, false, ComposableSingletonsSL3Screen_AskNotificationKtLambda1430444199_1)
            as Function3<PaddingValues, Composer, Int, Unit>
}
