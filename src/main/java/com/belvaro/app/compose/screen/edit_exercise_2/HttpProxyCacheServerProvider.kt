/*
 * Packages a lookup of the HttpProxyCacheServer as a no-argument function. Every invoke resolves
 * it again from the Koin scope of the given ComponentCallbacks, with the optional qualifier and
 * parameters passed straight through.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import android.content.ComponentCallbacks
import com.danikula.videocache.HttpProxyCacheServer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HttpProxyCacheServerProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HttpProxyCacheServer {
    override fun invoke(): HttpProxyCacheServer = componentCallbacks.getKoinScope().get(
        clazz = HttpProxyCacheServer::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
