/*
 * Keeps workouts and body weight in step between the app's local stores and Google Fit. One
 * FitnessOptions set is used for every account lookup, permission check and permission request.
 * isSignedIn lets the data methods run only when the Fit permission is granted and a preference
 * flag is set. signIn, onActivityResult and signOut are the only methods that change that flag, so
 * signIn has to succeed before anything is written or read. insertWorkout sends a finished workout
 * as a weightlifting session with an estimated calorie data set. syncLastRecordedWeight compares
 * the latest Fit weight with the locally stored weight's timestamp and copies the newer value to
 * the other side.
 */
package com.belvaro.library.firebase.health_integration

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
import kotlinx.coroutines.tasks.await
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class GoogleFitRepository(
    private val context: Context,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository
) {
    /**
     * Grants read and write for weight and activity segments, and write only for calories.
     * hasPermissions checks against this exact set, so adding a type makes isSignedIn false until
     * the user grants the new scope.
     */
    private val fitnessOptions: FitnessOptions =
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            .build()

    /**
     * Returns without any signal when Fit is off or the workout has no start or finish time.
     */
    suspend fun insertWorkout(workout: Workout) {
        if (!isSignedIn()) return
        val start = workout.start ?: return
        val end = workout.finish ?: return

        val systemZone = ZoneId.systemDefault()
        // The offset for the current instant is applied to both converted times. Each millisecond
        // timestamp therefore comes back as epoch seconds with the milliseconds dropped. For
        // example, 1_700_000_000_500 ms gives 1_700_000_000 s when the zone's offset then matches
        // today's.
        val systemOffset = systemZone.rules.getOffset(Instant.now())

        val startTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(start),
            ZoneId.systemDefault()
        ).toEpochSecond(systemOffset)
        val endTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(end),
            ZoneId.systemDefault()
        ).toEpochSecond(systemOffset)

        // Defaults of 80 kg and 1.75 m are used when body weight or height are unknown
        val bodyWeight = workout.bodyweight?.let { convertToRaw(it, Weight.Unit.KILOGRAMS) }?.value ?: 80.0
        // The stored height is converted to metres, and the formula then multiplies it by 100 to
        // get centimetres.
        val userHeight = databaseRepository.getUser()?.height?.let { convertLength(it, Length.Unit.METERS) }?.value ?: 1.75
        // Rough basal metabolic rate estimate from weight (kg) and height (cm), scaled to the workout length in minutes
        val basalMetabolicRate = (13.76 * bodyWeight) + 66.47 + (5.003 * (userHeight * 100)) - 202.65
        // The duration is a Long, so dividing by 60 is integer division and partial minutes are
        // dropped (90 s counts as 1 minute). Example with the defaults: 1100.8 + 66.47 + 875.525 -
        // 202.65 = 1840.145. Divided by 24 and 60 that is about 1.278, times 5 is about 6.39 per
        // minute, which gives about 383 kcal for a 3600 s workout.
        val calories = basalMetabolicRate / 24 / 60 * 5 * (abs(endTime - startTime) / 60)

        // The stream name includes the workout id, so each workout writes to its own raw calorie
        // source.
        val calorieDataSource =
            DataSource.Builder()
                .setAppPackageName("com.belvaro.app")
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setStreamName(workout.id + " - calories")
                .setType(DataSource.TYPE_RAW)
                .build()
        val calorieDataPoint =
            DataPoint.builder(calorieDataSource)
                .setField(Field.FIELD_CALORIES, calories.toFloat())
                .setTimeInterval(
                    startTime,
                    endTime,
                    TimeUnit.SECONDS
                )
                .build()

        // The workout id is the session identifier. The name falls back to a fixed label when the
        // workout has no definition.
        val session =
            Session.Builder()
                .setName(workout.definition?.name ?: "BelvaRo workout")
                .setIdentifier(workout.id)
                .setActivity(FitnessActivities.WEIGHTLIFTING)
                .setStartTime(startTime, TimeUnit.SECONDS)
                .setEndTime(endTime, TimeUnit.SECONDS)
                .build()

        val request =
                SessionInsertRequest.Builder()
                        .setSession(session)
                        .addDataSet(DataSet.builder(calorieDataSource).add(calorieDataPoint).build())
                        .build()

        Fitness.getSessionsClient(
            context,
                GoogleSignIn.getAccountForExtension(
                    context,
                    fitnessOptions
                )
        )
                .insertSession(request)
    }

    /**
     * Both conditions are required. Revoking the flag through signOut turns Fit off even while the
     * Google permission stays granted.
     */
    fun isSignedIn(): Boolean {
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        return (
            GoogleSignIn.hasPermissions(
                    account,
                    fitnessOptions
                ) &&
                sharedPrefsRepository.isGoogleFitEnabled
        )
    }

    /**
     * Only a successful result for this class's request code sets the flag. Cancelled or unrelated
     * results leave it unchanged.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GOOGLE_FIT_REQUEST_CODE -> {
                    sharedPrefsRepository.isGoogleFitEnabled = true
                }
            }
        }
    }

    /**
     * If the permissions are already granted, the flag is set right away with no dialog. Otherwise
     * the permission flow starts, and onActivityResult sets the flag when it succeeds.
     */
    fun signIn(activity: Activity) {
        val fitSignInAccount = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
        if (!GoogleSignIn.hasPermissions(
                fitSignInAccount,
                fitnessOptions
            )) {
            GoogleSignIn.requestPermissions(
                activity,
                GOOGLE_FIT_REQUEST_CODE,
                fitSignInAccount,
                fitnessOptions
            )
        } else {
            sharedPrefsRepository.isGoogleFitEnabled = true
        }
    }

    /**
     * Only the local flag is cleared. No Google permission is revoked.
     */
    fun signOut() {
        sharedPrefsRepository.isGoogleFitEnabled = false
    }

    suspend fun syncLastRecordedWeight() {
        if (!isSignedIn()) return

        // The read range starts at 1 second after the epoch, so the whole weight history up to now
        // is requested.
        val end = LocalDateTime.now().atZone(ZoneId.systemDefault()).toEpochSecond()
        val readRequest =
            DataReadRequest.Builder()
                .read(DataType.TYPE_WEIGHT)
                .setTimeRange(1, end, TimeUnit.SECONDS)
                .build()

        // The last point of the last returned data set is taken as the latest reading. If there is
        // no point at all, nothing is synced.
        val lastWeight =
            Fitness.getHistoryClient(
                    context,
                    GoogleSignIn.getAccountForExtension(
                            context,
                        fitnessOptions
                    )
                )
                .readData(readRequest)
                .await()
                .dataSets
                .lastOrNull()
                ?.dataPoints
                ?.lastOrNull() ?: return

        val lastRecordedWeight = lastWeight.getValue(Field.FIELD_WEIGHT).asFloat().toDouble()
        val lastRecordedTimestamp = lastWeight.getTimestamp(TimeUnit.MILLISECONDS)
        val lastStoredTimestamp = sharedPrefsRepository.bodyWeightLastUpdated
        // The weight unit comes from the stored settings, or from preferences when there are no
        // settings.
        val unit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.weightUnit
        // The local weight is normalised to kilograms so it can be written as a Fit value.
        val storedWeight = databaseRepository.getUser()?.weight?.let { convertToRaw(it, Weight.Unit.KILOGRAMS) }?.value

        // The Google Fit value wins unless the locally stored weight is newer, in which case it is pushed to Google Fit
        if (lastStoredTimestamp <= lastRecordedTimestamp) {
            // The Fit reading is in kilograms and is converted into the user's preferred unit
            // before it is stored. When the two timestamps are equal, this branch wins.
            val weight = convertToRaw(Weight(Weight.Unit.KILOGRAMS, lastRecordedWeight.toFloat()), unit)

            // With no stored user, nothing is written, but the timestamp below still advances.
            databaseRepository.getUser()?.let {
                databaseRepository.insertOrUpdateUser(it.copy(weight = weight, weightSynced = true))
            }

            sharedPrefsRepository.bodyWeightLastUpdated = lastRecordedTimestamp
        } else {
            // Nothing is pushed when there is no stored weight. The point uses the local update
            // time, and bodyWeightLastUpdated is left unchanged here.
            storedWeight?.let {
                val weightDataSource =
                    DataSource.Builder()
                        .setAppPackageName("com.belvaro.app")
                        .setDataType(DataType.TYPE_WEIGHT)
                        .setStreamName("Belvaro - Weight")
                        .setType(DataSource.TYPE_RAW)
                        .build()
                val weightDataPoint =
                    DataPoint.builder(weightDataSource)
                        .setField(Field.FIELD_WEIGHT, it.toFloat())
                        .setTimestamp(
                            lastStoredTimestamp,
                            TimeUnit.MILLISECONDS
                        ).build()
                Fitness.getHistoryClient(
                    context,
                    GoogleSignIn.getAccountForExtension(
                        context,
                        fitnessOptions
                    )
                ).insertData(DataSet.builder(weightDataSource).add(weightDataPoint).build())
            }
        }
    }

    companion object {
        /**
         * onActivityResult matches this value, so it must differ from the other request codes the
         * host activity handles.
         */
        private const val GOOGLE_FIT_REQUEST_CODE = 7621
    }
}
