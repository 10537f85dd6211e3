package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that needs no application instance; it forwards the scope and parameters to
 * firebaseAuthRepositoryDefinition.
 */
class FirebaseAuthRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * FirebaseAuth.getInstance is read at construction, and the repository also answers requests
     * for AuthRepository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.firebaseAuthRepositoryDefinition(scope, parameters)
    }
}
