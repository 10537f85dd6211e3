/*
 * Resolves a DatabaseRepository from the Koin scope tied to an Android component, as a function
 * object that does the lookup only when invoked.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import android.content.ComponentCallbacks
import com.belvaro.lib.core.api.db.DatabaseRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DatabaseRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DatabaseRepository {
    /**
     * The opt-in is needed to reach Koin's component scope through getKoinScope.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DatabaseRepository {
        // Nothing is resolved at construction. A null qualifier selects the unqualified
        // definition, and parameters passes through for Koin to call when building.
        return callbacks.getKoinScope().get<DatabaseRepository>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
