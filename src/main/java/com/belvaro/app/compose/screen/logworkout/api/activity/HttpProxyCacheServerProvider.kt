/*
 * Resolves an HttpProxyCacheServer from the Koin scope of the given component each time the
 * provider is invoked, so creating the provider does no lookup.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import android.content.ComponentCallbacks
import com.danikula.videocache.HttpProxyCacheServer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HttpProxyCacheServerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HttpProxyCacheServer {
    /**
     * Opt-in covers the call to getKoinScope.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): HttpProxyCacheServer {
        // The qualifier picks among several definitions of this type. The parameters producer is
        // only passed on, not called here.
        return callbacks.getKoinScope().get<HttpProxyCacheServer>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
