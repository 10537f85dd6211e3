/*
 * Supplies an SL3AnalyticsRepo on demand by resolving it from the Koin scope that getKoinScope
 * returns for the given component, passing the optional qualifier and parameter factory through
 * unchanged.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import android.content.ComponentCallbacks
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class AnalyticsRepoInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SL3AnalyticsRepo> {
    /**
     * Nothing is cached here, so each call repeats the scope lookup; a caller that wants a single
     * instance must keep the result itself.
     */
    override fun invoke(): SL3AnalyticsRepo = component.getKoinScope()
        .get(SL3AnalyticsRepo::class, qualifier, parameters)
}
