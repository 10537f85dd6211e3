package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so dataSetupRepositoryDefinition can build its instance from it.
 */
class DataSetupRepositoryDefinition(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Runs on the first request. The database and shared-prefs repositories must be resolvable
     * from the scope by then.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.dataSetupRepositoryDefinition(application, scope, parameters)
    }
}
