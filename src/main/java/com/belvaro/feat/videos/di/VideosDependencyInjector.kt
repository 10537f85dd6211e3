/*
 * Builds a Koin module providing one HttpProxyCacheServer for the whole app, created from the
 * Android context, plus ExerciseInstructionsViewModel.
 */
package com.belvaro.feat.videos.di

import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.feat.videos.subfragment.ExerciseInstructionsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class VideosDependencyInjector {
    val modules  = module {
        // Registered as single, so every inject() shares one caching proxy and its cache.
        single<HttpProxyCacheServer> { HttpProxyCacheServer(androidContext()) }
        viewModel {
            ExerciseInstructionsViewModel()
        }
    }
}
