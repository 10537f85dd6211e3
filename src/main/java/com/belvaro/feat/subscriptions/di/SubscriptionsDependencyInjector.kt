/*
 * Declares the Koin module for the subscription feature, wiring the Play Store billing repository,
 * a shared FirebasePurchaseRepository and two view models. Most constructor arguments come from
 * get(), so the database, remote data, sync, feature and shared-preferences repositories must be
 * registered in other loaded modules, or resolution fails when these objects are first requested.
 */
package com.belvaro.feat.subscriptions.di

import com.belvaro.feat.subscriptions.ui.GoProViewModel
import com.belvaro.feat.subscriptions.ui.SubscriptionsViewModel
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.belvaro2.subscriptions.PlayStoreBillingRepo as GooglePlayPurchaseRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class SubscriptionsDependencyInjector {

    val modules = module {
        // factory builds a new billing repository on every resolution, so each view model receives
        // its own instance.
        factory {
            GooglePlayPurchaseRepository(
                context = androidContext()
            )
        }

        // single keeps one instance for the Koin application, so both view models share the same
        // FirebasePurchaseRepository and the billing repository it captured when created.
        single {
            FirebasePurchaseRepository(
                playStoreBillingRepo = get(),
                databaseRepository = get(),
                remoteDataRepository = get(),
                syncRepository = get()
            )
        }

        viewModel {
            SubscriptionsViewModel(
                googlePlayPurchaseRepository = get(),
                firebasePurchaseRepository = get(),
                featureRepository = get()
            )
        }

        viewModel {
            GoProViewModel(
                databaseRepository = get(),
                firebasePurchaseRepository = get(),
                googlePlayPurchaseRepository = get(),
                featureRepository = get(),
                sharedPrefsRepository = get()
            )
        }
    }
}
