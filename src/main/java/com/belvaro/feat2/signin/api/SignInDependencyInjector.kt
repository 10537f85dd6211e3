/*
 * Declares a Koin module that builds the sign-in view model, taking nine of its ten constructor
 * arguments from other Koin definitions and creating the remaining SLApi directly.
 */
package com.belvaro.feat2.signin.api

import com.belvaro.feat2.signin.api.activity.SignInViewModel
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.library.firebase.auth.FirebaseAuthRepository
import com.belvaro.library.firebase.auth.provider.AppleAuthProvider
import com.belvaro.library.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.library.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.library.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.library.firebase.slapi.SLApi
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class SignInDependencyInjector {
    /**
     * Each instance builds its own module, which has no effect until passed to Koin; every get
     * below fails at creation time if no loaded module provides that type.
     */
    val modules = module {
        viewModel {
            // SLApi is not shared: each view model gets a new one built from androidContext(),
            // which requires Koin started with an Android context.
            SignInViewModel(
                get<SharedPrefsRepository>(),
                SLApi(androidContext()),
                get<FirebaseAuthRepository>(),
                get<GoogleAuthProvider>(),
                get<FacebookAuthProvider>(),
                get<AppleAuthProvider>(),
                get<DataSyncRepository>(),
                get<DatabaseRepository>(),
                get<RemoteDataRepository>(),
                get<FirebasePurchaseRepository>(),
            )
        }
    }
}
