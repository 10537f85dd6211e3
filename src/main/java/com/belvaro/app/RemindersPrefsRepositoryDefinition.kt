package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so remindersPrefsRepositoryDefinition can build its instance from it.
 */
class RemindersPrefsRepositoryDefinition(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Runs once on the first request. It is also reached indirectly when the reminders repository
     * is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.remindersPrefsRepositoryDefinition(application, scope, parameters)
    }
}
