/*
 * Drives the home screen of a workout app. Each resume decides whether to open the go-pro or
 * sign-in screens, publishes the subscription status and the support card state, and restarts a
 * collector on the workouts stream. Every emission of that stream runs generateUpcomingWorkouts,
 * which posts the ongoing workout, the deload-after-break day count and the upcoming list, then
 * restarts a once-a-minute duration ticker. All screen changes go through the nullable Navigation
 * callback, so calls made while it is null are dropped.
 */
package com.belvaro.feat.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belvaro.feat.home.adapter.HomeRecyclerViewAdapter.WorkoutItem
import com.belvaro.feature.whatsnew.api.prefs.WhatsNewPrefsRepository
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.timer.TimerRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.logic.deload_after_break.DeloadAfterBreakRepository
import com.belvaro.lib.core.temp.logic.schedule.UpcomingWorkoutsRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.ratings.RatingPromptRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class HomeViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val featureRepository: FeatureRepository,
    private val deloadAfterBreakRepository: DeloadAfterBreakRepository,
    private val ratingPromptRepository: RatingPromptRepository,
    private val whatsNewPrefsRepository: WhatsNewPrefsRepository,
    private val timerRepository: TimerRepository,
) : ViewModel(), KoinComponent {

  /**
   * Set by the view. While it is null, every navigation call in this class does nothing.
   */
  var navigation: Navigation? = null
  /**
   * Holds the minute ticker. restartDurationTimer cancels and replaces it on every regeneration.
   */
  private var timerJob: Job? = null
  private var workoutsObserverJob: Job? = null

  /**
   * Built once per view model and reused by every regeneration, running its work on the IO
   * dispatcher.
   */
  private val upcomingWorkoutsGenerator =
      UpcomingWorkoutsRepository(
          databaseRepository = databaseRepository,
          dispatcher = Dispatchers.IO,
      )

  private val _ongoingWorkoutLiveData = MutableLiveData<WorkoutItem?>()
  val ongoingWorkoutLiveData: LiveData<WorkoutItem?> = _ongoingWorkoutLiveData

  private val _deloadAfterBreakPrompt = MutableLiveData<Int?>()
  val deloadAfterBreakPrompt: LiveData<Int?> = _deloadAfterBreakPrompt

  private val _upcomingWorkoutsLiveData = MutableLiveData<List<WorkoutItem>>()
  val upcomingWorkoutsLiveData: LiveData<List<WorkoutItem>> = _upcomingWorkoutsLiveData

  /**
   * Holds whole minutes elapsed since the ongoing workout started, posted by the ticker.
   */
  internal val _ongoingWorkoutDurationInMinsLiveData = MutableLiveData<Long>()
  val ongoingWorkoutDurationInMinsLiveData: LiveData<Long> = _ongoingWorkoutDurationInMinsLiveData

  private val _subscriptionStatusLiveData = MutableLiveData<SubscriptionStatus>()
  val subscriptionStatusLiveData: LiveData<SubscriptionStatus> = _subscriptionStatusLiveData

  fun onSupportCardDismissed() {
    sharedPrefsRepository.isSupportCardDismissed = true
    navigation?.setSupportCardVisible(false)
  }

  fun onFragmentResumed() {
    // The promo screen takes priority. The sign-in branch is only considered when the promo was
    // dismissed or a pro subscription exists.
    if (!sharedPrefsRepository.isPromoScreenDismissed && !featureRepository.hasProSubscription()) {
      navigation?.openGoProActivity()
    } else if (Firebase.auth.currentUser == null && !sharedPrefsRepository.isSignInScreenDismissed) {
      viewModelScope.launch {
        // The sign-in prompt waits until at least 3 workouts have been counted. The counter is
        // reset only when a prompt actually opens, so a count of 2 leaves everything unchanged. An
        // empty database opens plain sign-in; otherwise the warning variant opens.
        if (sharedPrefsRepository.workoutsSinceSignInScreenShown < 3) return@launch
        sharedPrefsRepository.resetWorkoutsSinceSignInScreenShown()
        val workouts = databaseRepository.getAllWorkouts()
        if (workouts.isEmpty()) {
          navigation?.openSignInActivity()
        } else {
          navigation?.openSignInWarningActivity()
        }
      }
    }

    // Precedence is pro, then trial availability. The enum order below mirrors this.
    if (featureRepository.hasProSubscription()) {
      _subscriptionStatusLiveData.postValue(SubscriptionStatus.PRO)
    } else if (featureRepository.isFreeTrialAvailable()) {
      _subscriptionStatusLiveData.postValue(SubscriptionStatus.FREE_TRIAL_AVAILABLE)
    } else {
      _subscriptionStatusLiveData.postValue(SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE)
    }

    // A dismissal always hides the card. Otherwise the card is shown, flagged as power pack, only
    // for power-pack holders without pro.
    if (sharedPrefsRepository.isSupportCardDismissed) {
      navigation?.setSupportCardVisible(false)
    } else if (featureRepository.hasPowerPackSubscription() &&
        !featureRepository.hasProSubscription()) {
      navigation?.setSupportCardVisible(true, true)
    } else {
      navigation?.setSupportCardVisible(false)
    }

    if (whatsNewPrefsRepository.shouldWhatsNewBeShown()) {
      navigation?.openWhatsNewActivity()
    }

    // Each resume replaces the previous collector in viewModelScope, and every emission of the
    // workouts stream regenerates the whole home state.
    workoutsObserverJob?.cancel()
    workoutsObserverJob = viewModelScope.launch {
      databaseRepository.observeWorkouts().collect { generateUpcomingWorkouts() }
    }
  }

  /**
   * Suspends while reading the database. Besides each stream emission, it also runs directly after
   * a deload choice. Deload handling runs before the upcoming list is generated, and the ticker
   * restart comes last.
   */
  internal suspend fun generateUpcomingWorkouts() {
    val existingWorkouts = databaseRepository.getAllWorkouts()
    val workoutDefinitions =
        mutableListOf<WorkoutDefinition>().apply {
          // Requires the SL5x5 program definition to exist, because the non-null assertion throws
          // otherwise. Workout ids without a definition are skipped, so their items are named
          // "Unknown".
          databaseRepository.getProgramDefinition("SL5x5")!!.workoutIds.forEach {
            databaseRepository.getWorkoutDefinition(it)?.let(::add)
          }
        }

    // When no settings exist, both units fall back to kilograms.
    val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
    val bodyweightUnit =
        databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS

    // The ongoing workout is the first unfinished one in getAllWorkouts order. Any further
    // unfinished workouts are ignored here.
    val ongoingWorkout =
        existingWorkouts
            .firstOrNull { it.finish == null }
            ?.convertWeight(weightUnit, bodyweightUnit)
    val ongoingWorkoutItem =
        ongoingWorkout?.let {
          WorkoutItem(
              workout = it,
              name = workoutDefinitions.firstOrNull { def -> def.id == it.definition?.id }?.name
                  ?: "Unknown",
              highlighted = true,
          )
        }
    // Posting null clears the ongoing card.
    _ongoingWorkoutLiveData.postValue(ongoingWorkoutItem)
    // The rating prompt is only considered when no workout is ongoing. The repository is notified
    // after display so it can record that the prompt was shown.
    if (ongoingWorkout == null) {
      if (ratingPromptRepository.shouldRatingPromptBeDisplayed()) {
        navigation?.displayRatingPrompt()
        ratingPromptRepository.notifyRatingPromptDisplayed()
      }
    }

    deloadAfterBreakRepository.applyDeloadAfterBreakIfNeeded()

    if (deloadAfterBreakRepository.isDeloadAfterBreakPromptActive()) {
      // Picks the latest finish timestamp among finished workouts.
      val lastFinish = existingWorkouts.filter { it.finish != null }
          .maxByOrNull { it.finish ?: 0 }?.finish

      // With no finished workout, nothing is posted in this branch, so the prompt keeps its
      // previous value.
      if (lastFinish != null) {
        // Whole days since the last finished workout
        val days = ((today() - lastFinish) / (1000 * 60 * 60 * 24)).toInt()

        // Integer division floors the result. Example: a finish 36 hours ago gives 129,600,000 ms
        // / 86,400,000 = 1 day. A negative result, from a finish later than today(), clears the
        // prompt.
        if (days >= 0) {
          _deloadAfterBreakPrompt.postValue(days)
        } else {
          _deloadAfterBreakPrompt.postValue(null)
        }
      }
    } else {
      _deloadAfterBreakPrompt.postValue(null)
    }

    // Example: 3 upcoming workouts plus an ongoing one shows the first 2. With an empty list,
    // maxOf keeps the count at 0 instead of -1. Only the first item is highlighted, and only when
    // nothing is ongoing.
    val upcomingWorkouts = upcomingWorkoutsGenerator.generateUpcomingWorkouts()

    // An ongoing workout takes the place of one upcoming workout
    _upcomingWorkoutsLiveData.postValue(
        upcomingWorkouts
            .take(maxOf(0, upcomingWorkouts.size - if (ongoingWorkout != null) 1 else 0))
            .mapIndexed { index, workout ->
              WorkoutItem(
                  workout = workout.copy(),
                  name = workoutDefinitions.firstOrNull { it.id == workout.definition?.id }?.name
                      ?: "Unknown",
                  highlighted = index == 0 && ongoingWorkout == null,
              )
            })

    restartDurationTimer(ongoingWorkout)
  }

  /**
   * Cancels any previous ticker first, so at most one runs. No new ticker starts when nothing is
   * ongoing. Otherwise it posts immediately and then every 60 s. Example: a start 125,000 ms ago
   * gives 2 minutes.
   */
  private fun restartDurationTimer(ongoingWorkout: Workout?) {
    timerJob?.cancel()
    if (ongoingWorkout == null) return
    timerJob = viewModelScope.launch {
      while (true) {
        ongoingWorkout?.let {
          val duration = it.let {
            today() - (it.start ?: 0)
          }
          _ongoingWorkoutDurationInMinsLiveData.postValue(duration / (60 * 1000))
        }
        delay(60_000L)
      }
    }
    timerJob?.start()
  }

  /**
   * Compares the clicked item with the last posted ongoing item. A different item while one is
   * ongoing opens the in-progress prompt. Otherwise the workout opens, and only a non-ongoing item
   * gets its start reset in place to today(), so resuming keeps the original start.
   */
  fun onWorkoutItemClicked(workoutItem: WorkoutItem) {
    val ongoingWorkout = ongoingWorkoutLiveData.value
    if (ongoingWorkout != null && workoutItem != ongoingWorkout) {
      navigation?.openWorkoutInProgressPromptDialog(workoutItem.workout, ongoingWorkout.workout)
    } else {
      navigation?.openWorkoutActivity(
          workoutItem.workout.apply {
            if (workoutItem != ongoingWorkout) {
              start = today()
            }
          },
      )
    }
  }

  fun onResumeWorkoutPressed(ongoingWorkout: Workout) {
    navigation?.openWorkoutActivity(ongoingWorkout)
  }

  fun onStartNewWorkoutPressed(newWorkout: Workout, ongoingWorkout: Workout) {
    navigation?.openDiscardWorkoutPromptDialog(newWorkout, ongoingWorkout)
  }

  /**
   * A lifetime pro purchase ranks above any expiry, and a pro purchase without an expiry ranks
   * lowest. Among all non-pro purchases, a missing expiry ranks highest.
   */
  fun onContactUsPressed() {
    viewModelScope.launch {
      val purchases = databaseRepository.getAllPurchases()
      val latestProPurchase =
          purchases
              .filter { it.what == PurchaseType.SLPRO }
              .maxByOrNull {
                if (skuToSubscriptionDuration(it.sku) == SubscriptionDuration.LIFETIME) Long.MAX_VALUE else (it.expires ?: Long.MIN_VALUE)
              }
      val latestPowerPackPurchase =
          purchases
              .filter { it.what != PurchaseType.SLPRO }
              .maxByOrNull { it.expires ?: Long.MAX_VALUE }
      navigation?.openContactUsForm(
          latestProPurchase = latestProPurchase,
          latestPowerPackPurchase = latestPowerPackPurchase,
          numberOfWorkouts = databaseRepository.getAllWorkouts().size,
      )
    }
  }

  /**
   * Stops the timer and clears its saved start before deleting the old workout. The new workout
   * then opens with a fresh start time.
   */
  fun onDiscardOngoingAndStartNewConfirmed(newWorkout: Workout, ongoingWorkout: Workout) {
    viewModelScope.launch {
      timerRepository.stopTimer()
      databaseRepository.deleteWorkout(ongoingWorkout)
      sharedPrefsRepository.ongoingTimerInitialTime = null
      navigation?.openWorkoutActivity(newWorkout.apply { start = today() })
    }
  }

  fun onProButtonPressed() {
    navigation?.openGoProActivity()
  }

  /**
   * Regenerates right away so the prompt and list reflect the choice without waiting for a stream
   * emission.
   */
  fun onDeloadAfterBreakAccepted() {
    viewModelScope.launch {
      deloadAfterBreakRepository.acceptDeloadAfterBreak()
      generateUpcomingWorkouts()
    }
  }

  fun onDeloadAfterBreakRejected() {
    viewModelScope.launch {
      deloadAfterBreakRepository.rejectDeloadAfterBreak()
      generateUpcomingWorkouts()
    }
  }

  /**
   * Implemented by the view. Only setSupportCardVisible has a default argument, with isPowerPack
   * set to false.
   */
  interface Navigation {
    fun openWorkoutActivity(workout: Workout)

    fun openWorkoutInProgressPromptDialog(newWorkout: Workout, ongoingWorkout: Workout)

    fun openDiscardWorkoutPromptDialog(newWorkout: Workout, ongoingWorkout: Workout)

    fun openSignInActivity()

    fun openSignInWarningActivity()

    fun openGoProActivity()

    fun openWhatsNewActivity()

    fun setSupportCardVisible(visible: Boolean, isPowerPack: Boolean = false)

    fun displayRatingPrompt()

    fun openContactUsForm(
        latestProPurchase: Purchase?,
        latestPowerPackPurchase: Purchase?,
        numberOfWorkouts: Int,
    )
  }

  enum class SubscriptionStatus {
    PRO,
    FREE_TRIAL_AVAILABLE,
    FREE_TRIAL_NOT_AVAILABLE,
  }
}
