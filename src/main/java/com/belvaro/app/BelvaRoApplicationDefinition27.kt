package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so definition27 can build its instance from it.
 */
class BelvaRoApplicationDefinition27(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.definition27(application, scope, parameters)
    }
}
