/*
 * Exposes one cached composable lambda for the height header item. It wraps the shared function
 * object ComposableSingletonsSL3Screen_AskHeightKtLambda1785412138_1, so every composition reuses
 * the same instance.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$SL3Screen_AskHeightKt` {
    internal val `lambda$1785412138`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1785412138, false, ComposableSingletonsSL3Screen_AskHeightKtLambda1785412138_1)
            as Function3<LazyItemScope, Composer, Int, Unit>
}
