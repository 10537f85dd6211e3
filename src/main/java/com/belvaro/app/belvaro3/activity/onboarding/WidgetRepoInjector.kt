/*
 * Looks up an SL3WidgetRepo in the component's Koin scope each time it is invoked, so callers can
 * put off resolution until first use.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import android.content.ComponentCallbacks
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class WidgetRepoInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SL3WidgetRepo> {
    /**
     * No instance is kept here; every call repeats the lookup.
     */
    override fun invoke(): SL3WidgetRepo = component.getKoinScope()
        .get(SL3WidgetRepo::class, qualifier, parameters)
}
