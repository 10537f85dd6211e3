/*
 * Syncs the app's workouts and body weight with Google Fit using the Google Sign-In and Fitness
 * client libraries. Every sync path first passes the isSignedIn check. That check combines the Fit
 * permission grant, a preference flag and the power-pack feature. signIn and onActivityResult set
 * the flag and signOut clears it. Finished workouts become weightlifting sessions carrying an
 * estimated calorie data point. Body weight moves one way per call, chosen by comparing the newest
 * Fit record's time with the last local update time kept in shared preferences.
 */
package com.belvaro.library.firebase.google_fit

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessActivities
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.core.temp.util.unit.convertLength
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.tasks.await

class GoogleFitRepository(
    private val context: Context,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository,
    private val featureRepository: FeatureRepository
) {

    /**
     * Every account lookup and permission check uses these options, so the scopes that signIn
     * requests are the ones isSignedIn tests. Adding a data type here makes hasPermissions false
     * until the user grants it again through signIn.
     */
    private val fitnessOptions =
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            .build()

    /**
     * Returns null whenever isSignedIn fails, even when a Google account with Fit access exists,
     * for example when the preference flag is off or the power pack is missing.
     */
    fun getEmail(): String? {
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        return if (isSignedIn()) account.email else null
    }

    /**
     * Converts both workout times to epoch seconds and estimates calories. It then submits one
     * session whose single calorie data point spans the whole workout.
     */
    suspend fun insertWorkout(workout: Workout) {
        // 1 - check if user has an account
        if (!isSignedIn()) {
            // not signed in. Do nothing.
            return
        }

        // 2 - check if workout is valid
        val startTime = workout.start ?: return
        val endTime = workout.finish ?: return

        // 3 - configure
        val now = Instant.now()
        // This offset is taken at the current instant and applied to both times. When it matches
        // the zone's offset at the workout time, start is just workout.start / 1000, truncated:
        // 90_500 ms gives 90 s.
        val offset = ZoneId.systemDefault().rules.getOffset(now)
        val start = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(startTime),
            ZoneId.systemDefault()
        ).toEpochSecond(offset)
        val finish = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(endTime),
            ZoneId.systemDefault()
        ).toEpochSecond(offset)
        val weight = workout.bodyweight?.convertToRaw(Weight.Unit.KILOGRAMS)?.value ?: 80.0 // 80 kg
        val size =
            databaseRepository.getUser()?.height?.convertLength(Length.Unit.METERS)?.value ?: 1.75 // 1.75 m
        // the age is read but the formula uses a fixed age term
        val age = databaseRepository.getUser()?.age?.toInt()
        // The minute count is Long integer division, so partial minutes drop: 3599 s counts as 59.
        // With the defaults the bracket is 1100.8 + 66.47 + 875.525 - 202.65 = 1840.145. After
        // /24/60*5 that is about 6.39 per minute, so a 60 minute workout records about 383.4.
        val calories = (weight * 13.76 + 66.47 + (size * 100) * 5.003 - 202.65) / 24 / 60 * 5 * ((abs(finish - start) / 60))
        // The session identifier and the calorie stream name both reuse workout.id, so each
        // workout gets its own session and stream.
        val workoutName = workout.definition?.name ?: "BelvaRo workout"

        // 4 - build calories data
        val caloriesDataSource = DataSource.Builder()
            .setAppPackageName("com.belvaro.app")
            .setDataType(DataType.TYPE_CALORIES_EXPENDED)
            .setStreamName("${workout.id} - calories")
            .setType(DataSource.TYPE_RAW)
            .build()
        val caloriesDataPoint = DataPoint
            .builder(caloriesDataSource)
            .setField(Field.FIELD_CALORIES, calories.toFloat())
            .setTimeInterval(start, finish, TimeUnit.SECONDS)
            .build()

        // 5 - build session
        val session =
            Session.Builder()
                .setName(workoutName)
                .setIdentifier(workout.id)
                .setActivity(FitnessActivities.WEIGHTLIFTING)
                .setStartTime(start, TimeUnit.SECONDS)
                .setEndTime(finish, TimeUnit.SECONDS)
                .build()

        // 6 - build data sets
        val caloriesDataSet = DataSet.builder(caloriesDataSource)
            .add(caloriesDataPoint)
            .build()

        // 7 - session request
        val sessionInsertRequest = SessionInsertRequest.Builder()
            .setSession(session)
            .addDataSet(caloriesDataSet)
            .build()

        // 8 - insert session
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        Fitness.getSessionsClient(context, account)
            .insertSession(sessionInsertRequest)
    }

    /**
     * All three must hold: every scope in fitnessOptions is granted, Fit is enabled in
     * preferences, and the power pack is present. signOut clears only the preference, so the
     * Google grant stays in place.
     */
    fun isSignedIn(): Boolean {
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        return GoogleSignIn.hasPermissions(account, fitnessOptions) && sharedPrefsRepository.isGoogleFitEnabled && featureRepository.hasPowerPack()
    }

    /**
     * The flag is set only when the result is OK and carries this repository's request code, so a
     * cancelled dialog or another screen's result leaves Fit disabled.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GOOGLE_FIT_REQUEST_CODE) {
                sharedPrefsRepository.isGoogleFitEnabled = true
            }
        }
    }

    /**
     * If any requested scope is missing, this opens the consent flow and onActivityResult sets the
     * flag later. If all scopes are already granted, Fit is enabled at once.
     */
    fun signIn(activity: Activity) {
        val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                activity,
                GOOGLE_FIT_REQUEST_CODE,
                account,
                fitnessOptions
            )
        } else {
            sharedPrefsRepository.isGoogleFitEnabled = true
        }
    }

    fun signOut() {
        sharedPrefsRepository.isGoogleFitEnabled = false
    }

    /**
     * If the last local update is newer than the newest Fit record, the cached kilogram weight is
     * pushed to Fit. Otherwise the Fit value is copied into the user and its timestamp saved.
     * Equal timestamps take the import branch.
     */
    suspend fun syncLastRecordedWeight() {
        // 1 - check if user has an account
        if (!isSignedIn()) {
            // not signed in. Do nothing.
            return
        }

        // 2 - setup request parameters
        val end = LocalDateTime.now().atZone(ZoneId.systemDefault()).toEpochSecond()

        // The range runs from epoch second 1 to now, so the whole weight history is read and only
        // its final point is used.
        val readRequest =
            DataReadRequest.Builder()
                .read(DataType.TYPE_WEIGHT)
                .setTimeRange(1, end, TimeUnit.SECONDS)
                .build()

        // 3 - make the request
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        val readResponse = Fitness.getHistoryClient(context, account)
            .readData(readRequest).await()

        // 4 - parse latest record
        val dataSet = readResponse.dataSets.lastOrNull() ?: return
        val latestData = dataSet.dataPoints.lastOrNull() ?: return
        val latestRecord = latestData.getValue(Field.FIELD_WEIGHT).asFloat()
        // Fit weight is in kilograms, and this millisecond timestamp is compared directly with
        // bodyWeightLastUpdated, which is also kept in milliseconds.
        val timestamp = latestData.getTimestamp(TimeUnit.MILLISECONDS)

        // 5 - compare with last saved weight update
        val lastSavedWeight = sharedPrefsRepository.bodyWeightLastUpdated
        // The settings value takes precedence over the preference value. The unit is only used on
        // the import branch.
        val preferredUnit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.weightUnit
        val currentCachedWeight = databaseRepository.getUser()?.weight?.convertToRaw(Weight.Unit.KILOGRAMS)?.value

        // 6 - if current cached weight is more recent, send that.
        if (lastSavedWeight > timestamp) {
            // 6.5 - make sure we actually have a weight in memory to send
            if (currentCachedWeight == null) {
                // With no local weight to send, nothing is written and the saved timestamp stays
                // as it is.
                return
            }

            // 7 - create data point
            val dataSource = DataSource.Builder()
                .setAppPackageName("com.belvaro.app")
                .setDataType(DataType.TYPE_WEIGHT)
                .setStreamName("Belvaro - Weight")
                .setType(DataSource.TYPE_RAW)
                .build()

            // The point carries the local update time rather than now. Once it is stored, the next
            // call sees equal timestamps and takes the import branch, reading this same value
            // back.
            val dataPoint = DataPoint.builder(dataSource)
                .setField(Field.FIELD_WEIGHT, currentCachedWeight.toFloat())
                .setTimestamp(lastSavedWeight, TimeUnit.MILLISECONDS)
                .build()

            val dataSet = DataSet.builder(dataSource)
                .add(dataPoint)
                .build()

            // 8 - store data
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            Fitness.getHistoryClient(context, account).insertData(dataSet)

            return
        }

        // 6 - send data to local database
        val currentWeight = Weight(Weight.Unit.KILOGRAMS, latestRecord).convertToRaw(preferredUnit)
        // With no user row the weight is not stored, but the timestamp below is still saved.
        val currentUser = databaseRepository.getUser()
        if (currentUser != null) {
            val newUser = currentUser.copy(weight = currentWeight, isDirty = true)
            databaseRepository.insertOrUpdateUser(newUser)
        }

        // 7 - update last saved weight update
        sharedPrefsRepository.bodyWeightLastUpdated = timestamp
    }

    companion object {
        private const val GOOGLE_FIT_REQUEST_CODE = 7621
    }
}
