package com.belvaro.lib.core.temp.navigation

import android.content.Context
import android.content.Intent

/**
 * Intents for the app's own services. Android only starts a service from an intent that names its
 * app, so each intent carries the action and the calling app's package.
 */
object GoToService {

    /**
     * The service that keeps the launcher shortcuts (start or resume a workout, progress, history,
     * calendar) up to date.
     */
    fun shortcutServiceIntent(context: Context): Intent {
        // setPackage keeps the intent inside this app, so only this app's service registered for
        // the action receives it. The package comes from the given context, so any context of the
        // app works.
        return Intent("action.goto.service.shortcuts").setPackage(context.packageName)
    }
}
