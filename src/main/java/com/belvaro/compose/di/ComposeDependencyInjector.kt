/*
 * Declares a Koin module that tells the container how to build the app's screen ViewModels and a
 * few shared repositories. Each `get()` call resolves a constructor argument by type from whatever
 * modules are loaded alongside this one, and resolution fails at creation time if no definition
 * matches. `viewModel` entries are tied to a ViewModel owner's lifecycle, `single` entries are
 * built once per container, and the `factory` entry is rebuilt on every request. Definitions that
 * call `androidContext()` need a context registered when Koin starts.
 */
package com.belvaro.compose.di

import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.compose.prefs.DeloadAfterBreakPrefsRepository
import com.belvaro.compose.prefs.WhatsNewPrefsRepository
import com.belvaro.compose.screen.add_exercises.AddExercisesViewModel
import com.belvaro.compose.screen.copy_settings.CopySettingsViewModel
import com.belvaro.compose.screen.create_exercise.CreateExerciseViewModel
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.compose.screen.edit_workout.EditWorkoutViewModel
import com.belvaro.compose.screen.exercise_filters.ExerciseFiltersViewModel
import com.belvaro.compose.screen.form.FormViewModel
import com.belvaro.compose.screen.main.home.HomeViewModel
import com.belvaro.compose.screen.main.progress.ProgressPrefsRepository
import com.belvaro.compose.screen.main.progress.list.ProgressListViewModel
import com.belvaro.compose.screen.programs.ProgramsViewModel
import com.belvaro.compose.screen.progress.ProgressViewModel
import com.belvaro.compose.screen.schedule.ScheduleViewModel
import com.belvaro.compose.screen.sets_reps_2.SetsReps2ViewModel
import com.belvaro.compose.screen.workout_summary.WorkoutSummaryViewModel
import com.belvaro.library.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.library.firebase.purchases.repo.GooglePlayPurchaseRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.SubscriptionsViewModel

class ComposeDependencyInjector {
	
	/**
	 * Definitions are registered when the module is loaded, but each instance is only created when
	 * first requested.
	 */
	val modules = module {
		// ViewModel entries share no state with each other beyond the singletons they pull in
		// through `get()`.
		viewModel {
			HomeViewModel(
				databaseRepository = get(),
				featureRepository = get(),
				sharedPrefsRepository = get(),
				whatsNewPrefsRepository = get(),
				timerRepository = get(),
				ratingPromptRepository = get(),
				deloadAfterBreakPrefsRepository = get(),
				firebasePurchaseRepository = get(),
				healthConnectRepository = get(),
				deviceRepository = get(),
				analyticsRepo = get(),
			)
		}
		
		viewModel {
			// `ProgressPrefsRepository` is constructed inline rather than resolved, so this
			// ViewModel and `ProgressViewModel` each get a separate instance instead of one shared
			// object.
			ProgressListViewModel(
				sharedPrefsRepository = get(),
				featureRepository = get(),
				databaseRepository = get(),
				progressPrefsRepository = ProgressPrefsRepository(context = androidContext()),
			)
		}
		
		viewModel {
			ProgressViewModel(
				sharedPrefsRepository = get(),
				featureRepository = get(),
				databaseRepository = get(),
				progressPrefsRepository = ProgressPrefsRepository(context = androidContext()),
			)
		}
		
		viewModel {
			ProgramsViewModel(
				databaseRepository = get(),
				featureRepository = get(),
				sharedPrefsRepository = get(),
				dataSyncRepository = get(),
				remoteDataRepository = get(),
				timerRepository = get(),
			)
		}
		
		viewModel {
			// Because `GooglePlayPurchaseRepository` is a factory, this ViewModel receives a fresh
			// instance, distinct from the one held by the `FirebasePurchaseRepository` singleton.
			SubscriptionsViewModel(
				googlePlayPurchaseRepository = get(),
				firebasePurchaseRepository = get(),
				featureRepository = get(),
				sharedPrefsRepository = get(),
				databaseRepository = get(),
			)
		}
		
		viewModel {
			EditWorkoutViewModel(
				databaseRepository = get(),
				featureRepository = get(),
				sharedPrefsRepository = get(),
			)
		}
		
		viewModel {
			AddExercisesViewModel(
				databaseRepository = get(),
				sharedPrefsRepository = get(),
				featureRepository = get(),
			)
		}
		
		viewModel {
			CopySettingsViewModel(
				databaseRepository = get(),
				prefs = get(),
			)
		}
		
		viewModel {
			ExerciseFiltersViewModel(
				databaseRepository = get(),
				prefs = get(),
			)
		}
		
		viewModel {
			WorkoutSummaryViewModel(
				databaseRepository = get(),
				prefs = get(),
			)
		}
		
		viewModel {
			CreateExerciseViewModel(
				prefs = get(),
				databaseRepository = get(),
			)
		}
		
		viewModel {
			EditExerciseViewModel2(
				databaseRepository = get(),
				featureRepository = get(),
				prefsRepository = get(),
				remoteDataRepository = get(),
				dataSyncRepository = get(),
			)
		}
		
		viewModel {
			ScheduleViewModel(
				prefs = get(),
			)
		}
		
		viewModel {
			SetsReps2ViewModel(
				prefs = get(),
			)
		}
		
		viewModel {
			FormViewModel(
				prefs = get(),
			)
		}
		
		viewModel {
			IncrementsViewModel(
				featureRepository = get(),
				prefsRepository = get(),
			)
		}
		
		// These two prefs repositories are singletons, so every ViewModel that resolves them, such
		// as `HomeViewModel`, shares the same object.
		single {
			WhatsNewPrefsRepository(context = androidContext())
		}
		
		single {
			DeloadAfterBreakPrefsRepository(context = androidContext())
		}
		
		// A single proxy cache server is kept for the whole container, so all consumers share one
		// instance.
		single {
			HttpProxyCacheServer(androidContext())
		}
		
		// Being a singleton, this repository captures one `GooglePlayPurchaseRepository` from the
		// factory below when it is first created and keeps that instance for its lifetime.
		single {
			FirebasePurchaseRepository(
				googlePlayPurchaseRepository = get(),
				databaseRepository = get(),
				remoteDataRepository = get(),
				dataSyncRepository = get(),
				featureRepository = get(),
				analyticsRepo = get(),
			)
		}
		
		// A factory returns a new object for every `get()`, so each dependent gets its own copy.
		factory {
			GooglePlayPurchaseRepository(
				context = androidContext(),
			)
		}
	}
	
}
