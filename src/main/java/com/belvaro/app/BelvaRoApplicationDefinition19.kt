package com.belvaro.app

import org.koin.core.module.Module

/**
 * Module builder that passes the application and the target Module to definition19.
 */
class BelvaRoApplicationDefinition19(private val application: BelvaRoApplication) : Function1<Module, Any> {
    override fun invoke(module: Module): Any {
        return BelvaRoApplication.definition19(application, module)
    }
}
