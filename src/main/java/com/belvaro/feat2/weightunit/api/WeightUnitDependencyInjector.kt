/*
 * Supplies a Koin module that builds WeightUnitViewModel and resolves both constructor arguments
 * from Koin by type.
 */
package com.belvaro.feat2.weightunit.api

import com.belvaro.feat2.weightunit.api.activity.WeightUnitViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class WeightUnitDependencyInjector {
    val modules: Module = module {
        viewModel { WeightUnitViewModel(get(), get()) }
    }
}
