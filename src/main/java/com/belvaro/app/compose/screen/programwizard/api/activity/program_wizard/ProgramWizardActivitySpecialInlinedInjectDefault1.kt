/*
 * Function object that, on each call, looks up an HttpProxyCacheServer in the Koin scope of the
 * given component.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import android.content.ComponentCallbacks
import com.danikula.videocache.HttpProxyCacheServer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProgramWizardActivitySpecialInlinedInjectDefault1(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HttpProxyCacheServer {
    /**
     * The qualifier and parameter producer pass through unchanged, and each call does a new
     * lookup.
     */
    override operator fun invoke() =
    componentCallbacks.getKoinScope().get<HttpProxyCacheServer>(qualifier, parameters)
}
