/*
 * Resolves an SL3NotificationPermissionRepo from the component's Koin scope whenever it is
 * invoked, forwarding the optional qualifier and parameter factory unchanged.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import android.content.ComponentCallbacks
import com.belvaro.app.belvaro3.repos.notification.SL3NotificationPermissionRepo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class NotificationPermissionRepoInjector(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SL3NotificationPermissionRepo> {
    /**
     * The parameters function is handed to Koin rather than called here, so Koin decides when to
     * build the ParametersHolder; no result is kept between calls.
     */
    override fun invoke(): SL3NotificationPermissionRepo = component.getKoinScope()
        .get(SL3NotificationPermissionRepo::class, qualifier, parameters)
}
