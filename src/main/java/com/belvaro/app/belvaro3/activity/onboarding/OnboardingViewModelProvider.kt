/*
 * Builds SL3OnboardingViewModel through Koin's resolveViewModel and binds it to the activity's
 * ViewModelStore, so the same instance is reused across calls and configuration changes. Creation
 * extras come from the optional producer, falling back to the activity defaults.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
private class OnboardingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // If the producer is missing or returns null, defaultViewModelCreationExtras is used
        // instead, so the extras passed on are never null.
        val creationExtras = if (extrasProducer == null) {
            activity.defaultViewModelCreationExtras
        } else {
            extrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
        }
        val scope = activity.getKoinScope()
        return resolveViewModel(
            SL3OnboardingViewModel::class, viewModelStore, null, creationExtras,
            qualifier, scope, parameters,
        )
    }
}
