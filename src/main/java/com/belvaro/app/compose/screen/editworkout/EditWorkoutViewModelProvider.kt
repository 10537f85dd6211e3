/*
 * Builds the activity's view model through Koin each time it is invoked, passing the optional
 * qualifier, extras producer and parameters straight through.
 */
package com.belvaro.app.compose.screen.editworkout

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves the [EditWorkoutViewModel] for the activity through Koin.
 */
@OptIn(KoinInternalApi::class)
class EditWorkoutViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
): Function0<EditWorkoutViewModel> {

    override fun invoke(): EditWorkoutViewModel {
        val viewModelStore = activity.viewModelStore
        // Extras come from the producer when one is given, otherwise from the activity's defaults.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // Resolution goes through the activity's viewModelStore and Koin scope, so the view model
        // is tied to that store rather than to this provider.
        return resolveViewModel(
            EditWorkoutViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
