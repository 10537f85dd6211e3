/*
 * When invoked, looks up the HttpProxyCacheServer in the root scope of the Koin instance reached
 * from the given callbacks, passing the stored qualifier and parameters lambda.
 */
package com.belvaro.compose.screen.edit_exercise_2

import android.content.ComponentCallbacks

import com.danikula.videocache.HttpProxyCacheServer

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// ----- HttpProxyCacheServer from the Koin root scope
class HttpProxyCacheServerLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<HttpProxyCacheServer> {
    override fun invoke(): HttpProxyCacheServer {
        // The root scope is queried directly instead of an owner's ViewModel store, so the
        // object's lifetime follows its Koin definition and not any screen.
        return callbacks.getKoin().rootScope.get(
            clazz = HttpProxyCacheServer::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
