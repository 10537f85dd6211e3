/*
 * Gives lazy access to the SharedPrefsRepository registered in Koin: each invoke looks it up in
 * the scope belonging to the given component.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import android.content.ComponentCallbacks
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedPrefsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedPrefsRepository {
    /**
     * Required because getKoinScope is Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SharedPrefsRepository {
        // The lookup runs per call rather than once. With a null qualifier the default definition
        // for SharedPrefsRepository is returned.
        return callbacks.getKoinScope().get<SharedPrefsRepository>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
