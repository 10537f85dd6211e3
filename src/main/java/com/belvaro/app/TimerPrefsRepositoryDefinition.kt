package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so timerPrefsRepositoryDefinition can build its instance from it.
 */
class TimerPrefsRepositoryDefinition(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Built once on the first request, and the timer prefs repository keeps the application as its
     * context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.timerPrefsRepositoryDefinition(application, scope, parameters)
    }
}
