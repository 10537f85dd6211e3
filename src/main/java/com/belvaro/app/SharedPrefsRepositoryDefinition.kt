package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so sharedPrefsRepositoryDefinition can build its instance from it.
 */
class SharedPrefsRepositoryDefinition(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Built once on the first request. Many definitions in the app modules take this shared-prefs
     * singleton.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.sharedPrefsRepositoryDefinition(application, scope, parameters)
    }
}
