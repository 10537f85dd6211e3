/*
 * Supplies a ProgramsViewModel on demand, so it can back a lazy delegate. Each invoke calls the
 * owner and extras producers afresh, takes the fragment's Koin scope, and passes all three to
 * Koin's resolveViewModel.
 */
package com.belvaro.app.compose.screen.programs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves ProgramsViewModel from the fragment's Koin scope, stored in the owner's ViewModelStore.
 * Falls back to the fragment's default creation extras when no extras producer is given.
 */
class ProgramsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ProgramsViewModel {

    /**
     * The opt-in covers the Koin calls below that are marked as internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ProgramsViewModel {
        // The owner decides where the ViewModel is stored and so how long it lives and who shares
        // it.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        
        // On later calls with the same store, the stored instance is returned rather than
        // recreated.
        return resolveViewModel(
            vmClass = ProgramsViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
