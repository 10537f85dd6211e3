/*
 * Connects the app to the Google Fit APIs: it handles permission sign-in, writes finished workouts
 * as sessions with an estimated calorie figure, and keeps body weight in step between Fit and the
 * local user record. Every Fit call uses the same fitnessOptions, both to get the account and to
 * check permissions. "Signed in" means two things together: the Fit permissions are granted, and a
 * flag in SharedPrefsRepository is set. The flag is set either directly in signIn or later in
 * onActivityResult after the permission dialog. insertWorkout and syncLastRecordedWeight do
 * nothing until isSignedIn is true.
 */
package com.belvaro.app.firebase.health_integration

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
    private val databaseRepository: DatabaseRepository
) {
    /**
     * Read and write scopes requested together; a missing scope makes hasPermissions false, so
     * isSignedIn would return false.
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
     * Returns quietly when not signed in or when the workout lacks a start or finish time.
     */
    suspend fun insertWorkout(workout: Workout) {
        if (!isSignedIn()) return

        val workoutStartMillis = workout.start ?: return
        val workoutEndMillis = workout.finish ?: return
        val workoutStart = LocalDateTime.ofInstant(Instant.ofEpochMilli(workoutStartMillis), ZoneId.systemDefault())
        val workoutEnd = LocalDateTime.ofInstant(Instant.ofEpochMilli(workoutEndMillis), ZoneId.systemDefault())
        val offset = ZoneId.systemDefault().rules.getOffset(Instant.now())
        // toEpochSecond gives seconds, so every time value below is passed with TimeUnit.SECONDS.
        val startSeconds = workoutStart.toEpochSecond(offset)
        val endSeconds = workoutEnd.toEpochSecond(offset)

        // Falls back to 80 kg when the workout has no recorded body weight.
        val bodyWeight = workout.bodyweight?.convertToRaw(Weight.Unit.KILOGRAMS)?.value ?: 80.0

        // Uses the Harris-Benedict Equation for males
        val userHeight = databaseRepository.getUser()?.height?.convertLength(Length.Unit.METERS)?.value ?: 1.75
        val userHeightCm = userHeight * 100.0
        // Example with the fallbacks: 13.76*80 + 5.003*175 - 202.65 + 66.47 gives about 1840.1 per
        // day, 1.278 per minute, so 6.389 per minute after the multiplier below.
        val restingBurnPerDay = ((13.76 * bodyWeight) + (5.003 * userHeightCm) - 202.65) + 66.47
        val restingBurnPerMinute = restingBurnPerDay / 24 / 60
        // Assume that workouts are 5x as intense as resting
        val caloriesBurnedPerMinute = restingBurnPerMinute * 5

        // abs keeps the duration positive even if finish precedes start.
        val durationSeconds = abs(endSeconds - startSeconds)
        // Long division gives whole minutes: 3599 seconds yields 59, so a 60-minute workout at
        // 6.389 per minute records about 383.4.
        val durationMinutes = durationSeconds / 60
        val caloriesBurned = durationMinutes * caloriesBurnedPerMinute

        // The stream name and session identifier both use the workout id, so each workout gets its
        // own data source.
        val caloriesBurnedSource =
            DataSource.Builder()
                .setAppPackageName("com.belvaro.app")
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setStreamName("${workout.id} - calories")
                .setType(DataSource.TYPE_RAW)
                .build()
        val caloriesBurnedDataPoint =
            DataPoint.builder(caloriesBurnedSource)
                .setField(Field.FIELD_CALORIES, caloriesBurned.toFloat())
                .setTimeInterval(startSeconds, endSeconds, TimeUnit.SECONDS)
                .build()

        val session = Session.Builder()
            .setName(workout.definition?.name ?: "BelvaRo workout")
            .setIdentifier(workout.id)
            .setActivity(
                FitnessActivities.WEIGHTLIFTING
            )
            .setStartTime(startSeconds, TimeUnit.SECONDS)
            .setEndTime(endSeconds, TimeUnit.SECONDS)
            .build()
        val caloriesBurnedDataSet = DataSet.builder(caloriesBurnedSource).add(caloriesBurnedDataPoint).build()

        val insertRequest = SessionInsertRequest.Builder()
            .setSession(session)
            .addDataSet(caloriesBurnedDataSet)
            .build()

        // The returned Task is not awaited, so the insert's outcome is not observed here.
        Fitness.getSessionsClient(
            context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        )
            .insertSession(insertRequest)
    }

    /**
     * Both conditions must hold; granted permissions alone do not count once the app flag is
     * cleared.
     */
    fun isSignedIn() =
        GoogleSignIn.hasPermissions(
            GoogleSignIn.getAccountForExtension(context, fitnessOptions),
            fitnessOptions
        ) && sharedPrefsRepository.isGoogleFitEnabled()

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        // Only a successful result for this class's request code enables the flag; other results
        // leave it unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == GOOGLE_FIT_REQUEST_CODE) {
            sharedPrefsRepository.setGoogleFitEnabled(true)
        }
    }

    fun signIn(activity: Activity) {
        val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)

        // Without permissions, this launches the system permission dialog and the flag is set
        // later in onActivityResult; with permissions already granted, the flag is set
        // immediately.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                activity,
                GOOGLE_FIT_REQUEST_CODE,
                account,
                fitnessOptions
            )
        } else {
            sharedPrefsRepository.setGoogleFitEnabled(true)
        }
    }

    /**
     * Clears only the app flag; Fit permissions stay granted, yet isSignedIn now returns false.
     */
    fun signOut() {
        sharedPrefsRepository.setGoogleFitEnabled(false)
    }

    suspend fun syncLastRecordedWeight() {
        if (!isSignedIn()) return

        val now = LocalDateTime.now()
        val end = now.atZone(ZoneId.systemDefault()).toEpochSecond()
        // Starting at epoch second 1 reads the whole weight history up to now.
        val start = 1L

        val readRequest =
            DataReadRequest.Builder()
                .read(DataType.TYPE_WEIGHT)
                .setTimeRange(start, end, TimeUnit.SECONDS)
                .build()

        val response = Fitness.getHistoryClient(
            context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        )
            .readData(readRequest)
            .await()

        val lastDataSet = response.dataSets.lastOrNull()
        // With no Fit weight points the method returns early, so a locally recorded weight is not
        // pushed either.
        val lastDataPoint = lastDataSet?.dataPoints?.lastOrNull() ?: return
        val lastBodyWeightKg = lastDataPoint.getValue(Field.FIELD_WEIGHT).asFloat()
        val lastHealthServicesWeightDateMillis =
            lastDataPoint.getTimestamp(TimeUnit.MILLISECONDS)

        // Compared below with the Fit point's timestamp to decide which side holds the newer
        // weight.
        val lastBelvaroWeightDateMillis = sharedPrefsRepository.getBodyWeightLastUpdated()

        val preferredWeightUnit = databaseRepository.getSettings()?.weightUnit
            ?: sharedPrefsRepository.getWeightUnit()
        val lastKnownWeightKg = databaseRepository.getUser()?.weight?.convertToRaw(Weight.Unit.KILOGRAMS)?.value

        // The newer timestamp wins. If the app's is newer, the user's weight in kilograms is
        // written to Fit, stamped with the app's update time. Otherwise the Fit reading overwrites
        // the local user. On equal timestamps, Fit wins.
        if (lastBelvaroWeightDateMillis > lastHealthServicesWeightDateMillis) {
            // Nothing is written when the local user has no weight.
            lastKnownWeightKg?.let { kg ->
                val estimatedBodyWeightDataSource = DataSource.Builder()
                    .setAppPackageName("com.belvaro.app")
                    .setDataType(DataType.TYPE_WEIGHT)
                    .setStreamName("Belvaro - Weight")
                    .setType(DataSource.TYPE_RAW)
                    .build()
                val estimatedBodyWeightDataPoint = DataPoint.builder(estimatedBodyWeightDataSource)
                    .setField(Field.FIELD_WEIGHT, kg.toFloat())
                    .setTimestamp(lastBelvaroWeightDateMillis, TimeUnit.MILLISECONDS)
                    .build()
                val estimatedBodyWeightDataSet =
                    DataSet.builder(estimatedBodyWeightDataSource).add(estimatedBodyWeightDataPoint)
                        .build()

                Fitness.getHistoryClient(
                    context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)
                )
                    .insertData(estimatedBodyWeightDataSet)
            }
        } else {
            // The Fit reading is in kilograms; it is converted via convertToRaw to the preferred
            // unit from settings, or to the stored preference when settings are missing.
            val newLastKnownWeight = Weight(Weight.Unit.KILOGRAMS, lastBodyWeightKg.toDouble()).convertToRaw(preferredWeightUnit)
            // isDirty marks the updated user; when no user exists, nothing is saved.
            databaseRepository.getUser()?.copy(weight = newLastKnownWeight, isDirty = true)?.let { updatedUser ->
                databaseRepository.insertOrUpdateUser(updatedUser)
            }
        }
    }

    companion object {
        /**
         * Ties the permission request in signIn to the result check in onActivityResult.
         */
        private const val GOOGLE_FIT_REQUEST_CODE = 7621
    }
}
