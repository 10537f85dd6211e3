package com.belvaro.app

import org.koin.core.KoinApplication

/**
 * Koin start-up block that passes the application and the KoinApplication being configured to
 * definition25.
 */
class BelvaRoApplicationDefinition25(private val application: BelvaRoApplication) : Function1<KoinApplication, Unit> {
    override fun invoke(koinApplication: KoinApplication) {
        BelvaRoApplication.definition25(application, koinApplication)
    }
}
