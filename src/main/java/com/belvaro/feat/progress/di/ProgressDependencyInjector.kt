/*
 * Registers the progress feature's Koin definitions: one shared ProgressPrefsRepository built from
 * the application context, plus factories for three view models. Each get() resolves a constructor
 * argument from the loaded Koin modules, so any argument not declared here must come from another
 * module.
 */
package com.belvaro.feat.progress.di

import com.belvaro.feat.progress.prefs.ProgressPrefsRepository
import com.belvaro.feat.progress.ui.details.ProgressDetailsViewModel
import com.belvaro.feat.progress.ui.details.subfragment.ProgressChartViewModel
import com.belvaro.feat.progress.ui.list.ProgressListViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class ProgressDependencyInjector {
    val modules = module {
        single { ProgressPrefsRepository(androidContext()) }
        viewModel { ProgressListViewModel(get(), get(), get(), get()) }
        viewModel { ProgressDetailsViewModel(get(), get(), get()) }
        viewModel { ProgressChartViewModel(get(), get()) }
    }
}
