package com.belvaro.app

import org.koin.core.module.Module

/**
 * Module builder that needs no application; it forwards the target Module to definition20.
 */
class BelvaRoApplicationDefinition20 : Function1<Module, Any> {
    override fun invoke(module: Module): Any {
        return BelvaRoApplication.definition20(module)
    }
}
