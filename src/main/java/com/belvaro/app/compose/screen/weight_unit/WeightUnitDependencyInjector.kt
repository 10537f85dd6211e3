/*
 * Builds a Koin module that creates WeightUnitViewModel and takes its database and
 * shared-preferences repositories from the container.
 */
package com.belvaro.app.compose.screen.weight_unit

import com.belvaro.app.compose.screen.weight_unit.activity.WeightUnitViewModel
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal class WeightUnitDependencyInjector {

  val modules: Module = module {
    // Both repositories must be registered in a loaded module, or get fails when the view model is
    // created.
    viewModel {
      WeightUnitViewModel(
        databaseRepository = get<DatabaseRepository>(),
        sharedPrefsRepository = get<SharedPrefsRepository>()
      )
    }
  }
}
