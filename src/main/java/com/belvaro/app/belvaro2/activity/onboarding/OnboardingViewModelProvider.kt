/*
 * Supplies the onboarding view model when invoked, resolving it through Koin against the
 * activity's view model store and Koin scope, so the instance is kept in that store.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Opting in is needed because resolveViewModel and getKoinScope are marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class OnboardingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // A null key selects the default key for the class, and without an extras producer the
        // activity's default creation extras are used.
        return resolveViewModel(
            OnboardingViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
