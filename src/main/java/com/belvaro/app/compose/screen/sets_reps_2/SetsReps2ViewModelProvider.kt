/*
 * Resolves a SetsReps2ViewModel from the Koin scope of the given component when invoked. It passes
 * the optional qualifier and the parameter supplier through unchanged.
 */
package com.belvaro.app.compose.screen.sets_reps_2

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class SetsReps2ViewModelProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SetsReps2ViewModel> {
    /**
     * Nothing is cached here, so each call asks the scope again.
     */
    override fun invoke(): SetsReps2ViewModel =
        componentCallbacks.getKoinScope().get(SetsReps2ViewModel::class, qualifier, parameters)
}
