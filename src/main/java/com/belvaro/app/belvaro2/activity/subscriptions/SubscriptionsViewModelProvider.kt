/*
 * Resolves the subscriptions view model through Koin each time it is invoked. It ties the result
 * to the given activity's ViewModelStore and Koin scope, so the store keeps the instance for that
 * activity. The qualifier and parameters pass straight through to Koin.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class SubscriptionsViewModelProvider(
    private val viewModelOwner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : Function0<SubscriptionsViewModel> {

    override fun invoke(): SubscriptionsViewModel {
        val viewModelStore = viewModelOwner.viewModelStore
        // Extras come from the producer when one is given and it returns non-null; otherwise the
        // activity's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: viewModelOwner.defaultViewModelCreationExtras
        return resolveViewModel(
            SubscriptionsViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = viewModelOwner.getKoinScope(),
            parameters = parameters,
        )
    }
}
