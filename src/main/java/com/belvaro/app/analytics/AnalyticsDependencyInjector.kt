/*
 * Binds the PostHog-backed implementation as the app-wide single AnalyticsRepo, built with the
 * Android context Koin supplies.
 */
package com.belvaro.app.analytics

import com.belvaro.app.analytics.api.AnalyticsRepo
import com.belvaro.app.analytics.internal.PosthogAnalyticsRepo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

class AnalyticsDependencyInjector {
    val modules = module {
        single<AnalyticsRepo> { PosthogAnalyticsRepo(androidContext()) }
    }
}
