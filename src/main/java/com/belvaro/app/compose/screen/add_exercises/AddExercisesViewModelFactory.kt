/*
 * Creates the activity's AddExercisesViewModel through Koin when invoked, so it can serve as a
 * lazy view-model producer. Each call resolves the model against the activity's ViewModelStore and
 * Koin scope, so the instance follows that store's lifetime.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class AddExercisesViewModelFactory(
    private val viewModelOwner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> AddExercisesViewModel {
    /**
     * The opt-in is needed because internal Koin APIs are called below.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AddExercisesViewModel {
        val viewModelStore = viewModelOwner.viewModelStore
        // Falls back to the activity's default extras when no producer is given
        val extras = extrasProducer?.invoke() ?: viewModelOwner.defaultViewModelCreationExtras
        // A null qualifier or null parameters use Koin's default definition lookup.
        return resolveViewModel(
            AddExercisesViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = viewModelOwner.getKoinScope(),
            parameters = parameters,
        )
    }
}
