/*
 * Declares a Koin module that builds the history screen's view model and those of its list, notes
 * and calendar tabs, resolving each constructor argument from the container by type. Every
 * definition is a factory, so each request returns a new instance.
 */
package com.belvaro.app.compose.screen.history.di

import com.belvaro.app.compose.screen.history.HistoryViewModel
import com.belvaro.app.compose.screen.history.subfragment.calendar.HistoryCalendarViewModel
import com.belvaro.app.compose.screen.history.subfragment.list.HistoryListViewModel
import com.belvaro.app.compose.screen.history.subfragment.notes.HistoryNotesViewModel
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.dsl.module

class HistoryDependencyInjector {

    val modules = module {

        // Only this view model also needs the feature and billing repositories; each get throws at
        // resolution if no loaded module provides that type.
        factory {
            HistoryViewModel(
                get<DatabaseRepository>(),
                get<FeatureRepository>(),
                get<SharedPrefsRepository>(),
                get<PlayStoreBillingRepo>(),
            )
        }

        factory {
            HistoryListViewModel(
                get<DatabaseRepository>(),
                get<SharedPrefsRepository>(),
            )
        }

        factory {
            HistoryNotesViewModel(
                get<DatabaseRepository>(),
                get<SharedPrefsRepository>(),
            )
        }

        factory {
            HistoryCalendarViewModel(
                get<DatabaseRepository>(),
                get<SharedPrefsRepository>(),
            )
        }

    }

}
