package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so definition13 can build its instance from it.
 */
class BelvaRoApplicationDefinition13(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.definition13(application, scope, parameters)
    }
}
