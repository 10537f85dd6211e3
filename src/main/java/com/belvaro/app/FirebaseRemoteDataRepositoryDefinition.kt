package com.belvaro.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition holding the application so firebaseRemoteDataRepositoryDefinition can build its instance from it.
 */
class FirebaseRemoteDataRepositoryDefinition(private val application: BelvaRoApplication) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Runs on the first request for RemoteDataRepository, and the Firebase instances are fetched
     * at that moment.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BelvaRoApplication.firebaseRemoteDataRepositoryDefinition(application, scope, parameters)
    }
}
