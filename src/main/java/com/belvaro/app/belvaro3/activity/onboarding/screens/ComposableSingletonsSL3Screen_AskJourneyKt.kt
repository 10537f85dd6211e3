/*
 * Exposes one cached composable lambda for the journey header item. It is built once from
 * ComposableSingletonsSL3Screen_AskJourneyKtLambda2017881489_1 so recompositions hand out the same
 * instance.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$SL3Screen_AskJourneyKt` {
    internal val `lambda$2017881489`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(2017881489, false, ComposableSingletonsSL3Screen_AskJourneyKtLambda2017881489_1)
            as Function3<LazyItemScope, Composer, Int, Unit>
}
