/*
 * Builds the Koin module that binds the core library's repository interfaces to their
 * implementations as singletons, each created from the Android context when first requested.
 */
package com.belvaro.lib.core.api.di

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.device.DeviceRepository
import com.belvaro.lib.core.api.network.NetworkRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.api.timer.api.TimerRingApi
import com.belvaro.lib.core.internal.db.SLDatabaseRepository
import com.belvaro.lib.core.internal.db.room.SLDatabase
import com.belvaro.lib.core.internal.device.SLDeviceRepository
import com.belvaro.lib.core.internal.timer.SLTimerRepository
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

class CoreLibraryDependencyInjector {

    /**
     * Built when this class is constructed; it must be loaded into a Koin start-up that has
     * registered androidContext, or each definition fails when resolved.
     */
    val modules = module {
        single<DatabaseRepository> {
            // The repository receives Dispatchers.IO as its dispatcher.
            SLDatabaseRepository(database = SLDatabase.getInstance(androidContext()), dispatcher = Dispatchers.IO)
        }
        single<TimerRepository> {
            SLTimerRepository(context = androidContext())
        }
        single<TimerRingApi> {
            TimerRingApi(context = androidContext())
        }
        single<NetworkRepository> {
            NetworkRepository(context = androidContext())
        }
        single<DeviceRepository> {
            SLDeviceRepository(context = androidContext())
        }
    }
}
