package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so definition2 can build its instance from it.
 */
class BelvaRoApplicationDefinition2(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.definition2(application, scope, parameters)
    }
}
