/*
 * Builds a lazy factory that resolves SettingsViewModel through Koin, keeping it in the store of
 * the owner that ownerProducer returns (FragmentProducer returns the fragment itself). Qualifier,
 * scope and parameters go to Koin unchanged.
 */
package com.belvaro.app.compose.screen.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves SettingsViewModel through Koin, falling back to the fragment's default creation extras.
class SettingsViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> SettingsViewModel {
    /**
     * Owner and extras are read on every call. Without an extrasProducer, the fragment's default
     * creation extras are used, and no explicit key is passed.
     */
    override fun invoke(): SettingsViewModel = resolveViewModel(
        SettingsViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
