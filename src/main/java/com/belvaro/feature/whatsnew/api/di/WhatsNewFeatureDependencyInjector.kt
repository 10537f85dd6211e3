/*
 * Bundles the Koin definitions for the what's-new feature: one shared preferences repository built
 * from the Android context, plus its view model.
 */
package com.belvaro.feature.whatsnew.api.di

import com.belvaro.app.compose.prefs.WhatsNewPrefsRepository
import com.belvaro.feature.whatsnew.internal.ui.WhatsNewViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class WhatsNewFeatureDependencyInjector {

    private val reposModule = module {
        single { WhatsNewPrefsRepository(androidContext()) }
    }

    private val viewModelsModule = module {
        // Each get() is resolved by type from the Koin graph, so all four dependencies must be
        // declared in loaded modules.
        viewModel { WhatsNewViewModel(get(), get(), get(), get()) }
    }

    val modules: List<Module> = reposModule + viewModelsModule
}
