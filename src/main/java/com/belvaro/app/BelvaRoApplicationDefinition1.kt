package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so definition1 can build its instance from it.
 */
class BelvaRoApplicationDefinition1(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.definition1(application, scope, parameters)
    }
}
