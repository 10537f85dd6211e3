package com.belvaro.app

import org.koin.core.module.Module

/**
 * Module builder that needs no application; it forwards the target Module to viewModelsModuleDeclaration.
 */
class ViewModelsModuleDeclaration : Function1<Module, Any> {
    /**
     * Whatever viewModelsModuleDeclaration returns is passed back unchanged, typed only as Any.
     */
    override fun invoke(module: Module): Any {
        return BelvaRoApplication.viewModelsModuleDeclaration(module)
    }
}
