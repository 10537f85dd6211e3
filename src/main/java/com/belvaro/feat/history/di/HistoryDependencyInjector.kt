/*
 * Declares a Koin module with view-model definitions for the history screen and its list, notes
 * and calendar tabs.
 */
package com.belvaro.feat.history.di

import com.belvaro.feat.history.HistoryViewModel
import com.belvaro.feat.history.subfragment.calendar.HistoryCalendarViewModel
import com.belvaro.feat.history.subfragment.list.HistoryListViewModel
import com.belvaro.feat.history.subfragment.notes.HistoryNotesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class HistoryDependencyInjector {

    val modules: Module = module {
        viewModel {
            // Every constructor argument comes from get() and is resolved by type when the view
            // model is requested, so each needed type must be defined in some loaded module.
            HistoryViewModel(
                get(),
                get(),
                get(),
            )
        }
        viewModel {
            HistoryListViewModel(
                get(),
                get(),
            )
        }
        viewModel {
            HistoryNotesViewModel(
                get(),
                get(),
            )
        }
        viewModel {
            HistoryCalendarViewModel(
                get(),
                get(),
            )
        }
    }
}
