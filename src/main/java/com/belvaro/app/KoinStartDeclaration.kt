package com.belvaro.app

import org.koin.core.KoinApplication

/**
 * Koin start-up block that passes the application and the KoinApplication being configured to
 * koinStartDeclaration.
 */
class KoinStartDeclaration(private val application: BelvaRoApplication) : Function1<KoinApplication, Unit> {
    /**
     * Runs inside startKoin, before onCreate goes on to resolve anything from Koin.
     */
    override fun invoke(koinApplication: KoinApplication) {
        BelvaRoApplication.koinStartDeclaration(application, koinApplication)
    }
}
