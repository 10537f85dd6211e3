package com.belvaro.app

import org.koin.core.module.Module

/**
 * Module builder that passes the application and the target Module to accountAndSyncModuleDeclaration.
 */
class AccountAndSyncModuleDeclaration(private val application: BelvaRoApplication) : Function1<Module, Any> {
    override fun invoke(module: Module): Any {
        // Fills the module it is given and returns that same module, so callers may ignore the
        // result.
        return BelvaRoApplication.accountAndSyncModuleDeclaration(application, module)
    }
}
