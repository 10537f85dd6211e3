package com.belvaro.app

import org.koin.core.module.Module

/**
 * Module builder that passes the application and the target Module to definition18.
 */
class BelvaRoApplicationDefinition18(private val application: BelvaRoApplication) : Function1<Module, Any> {
    override fun invoke(module: Module): Any {
        return BelvaRoApplication.definition18(application, module)
    }
}
