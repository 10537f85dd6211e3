package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that needs no application instance; it forwards the scope and parameters to
 * featureRepositoryDefinition.
 */
class FeatureRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin calls this each time the definition is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Registered as a singleton, so this runs once, on the first request, not on every
        // resolution.
        return BelvaRoApplication.featureRepositoryDefinition(scope, parameters)
    }
}
