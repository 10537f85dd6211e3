/*
 * Links the app's stored user profile and workouts with Health Connect. It checks SDK status and
 * granted permissions, writes finished workouts as estimated active-calorie and exercise-session
 * records, and syncs height and body weight in both directions. The workout and sync methods first
 * call hasPermission, which turns any failure into false. They then get a client through
 * connectOrReferToPlayStore, which throws a HealthConnectException when the SDK status makes
 * Health Connect unusable. For height and weight, the newest Health Connect record is compared
 * with a last-updated timestamp in shared preferences, and the newer side overwrites the other.
 */
package com.belvaro.library.firebase.health_integration

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeightRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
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
import kotlin.math.abs

/**
 * Keeps no client instance; every call that needs Health Connect gets one again through
 * connectOrReferToPlayStore.
 */
class HealthConnectRepository(
    private val context: Context,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository,
) {
    @Throws(HealthConnectException::class)
    fun connectOrReferToPlayStore(): HealthConnectClient {
        // Availability is checked before presence, so a missing SDK is reported as NotAvailable
        // rather than as an update. Each check queries the SDK status separately.
        if (!isAvailable()) {
            throw HealthConnectException.NotAvailable()
        } else if (!isPresentOnDevice()) {
            throw HealthConnectException.NeedsPlayStoreUpdate()
        }

        return HealthConnectClient.getOrCreate(context = context)
    }

    fun disable() {
        // Only clears the local flag; no Health Connect call is made, so granted permissions stay
        // as they were.
        sharedPrefsRepository.isHealthConnectEnabled = false
    }

    suspend fun hasPermission(permission: String): Boolean {
        // Any exception becomes false, including a HealthConnectException from an unusable SDK.
        // Callers that check a permission first therefore return quietly instead of throwing.
        return try {
            connectOrReferToPlayStore().permissionController.getGrantedPermissions()
                .contains(permission)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun hasPermissions(): Boolean {
        return try {
            // Needs every entry of PERMISSIONS; one missing grant gives false.
            connectOrReferToPlayStore().permissionController.getGrantedPermissions()
                .containsAll(PERMISSIONS)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * This method returns silently when the calorie write permission is missing, or when the
     * workout has no start or no finish. The exercise session is left out when its write
     * permission is missing.
     */
    @Throws(HealthConnectException::class)
    suspend fun insertWorkout(workout: Workout) {
        if (!hasPermission(HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class))) {
            return
        }

        val start = workout.start ?: return
        val finish = workout.finish ?: return

        // The current offset is applied to both times, and only their difference is used below. It
        // cancels out unless start and finish fall under different zone offsets.
        val offset = ZoneId.systemDefault().rules.getOffset(Instant.now())
        val startInstant = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(start),
            ZoneId.systemDefault()
        ).toEpochSecond(offset)
        val finishInstant = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(finish),
            ZoneId.systemDefault()
        ).toEpochSecond(offset)

        // Use user's height and weight for the estimated bmr.
        val userWeight = workout.bodyweight
            ?.let { convertToRaw(weight = it, toUnit = Weight.Unit.KILOGRAMS) }
            ?.value ?: 80.0
        // Height comes from the stored user, not the workout. A missing height falls back to 1.75
        // m, and the result is in centimetres, so 1.75 becomes 175.
        val userHeight = (databaseRepository.getUser()
            ?.height
            ?.let { convertLength(length = it, toUnit = Length.Unit.METERS) }
            ?.value ?: 1.75) * 100

        // The age term is folded into a constant.
        val bmr = 13.76 * userWeight + 66.47 + 5.003 * userHeight - 202.65
        // This is per day, so change to per minute.
        val bmrPerMinute = bmr / 24.0 / 60.0
        // Scale by a fixed activity factor over the workout's whole minutes.
        val activeCaloriesBurned = bmrPerMinute * 5 * (abs(finishInstant - startInstant) / 60)

        // Uses the original millisecond times, not the offset-adjusted seconds, which serve only
        // to count minutes.
        val caloriesBurnedRecord = ActiveCaloriesBurnedRecord(
            energy = Energy.kilocalories(activeCaloriesBurned),
            startTime = Instant.ofEpochMilli(start),
            endTime = Instant.ofEpochMilli(finish),
            metadata = Metadata(dataOrigin = DataOrigin(packageName = "com.belvaro.app")),
        )

        // The title prefers the definition's nickname, then its name, and is null when there is no
        // definition.
        val exerciseSessionRecord = ExerciseSessionRecord(
            startTime = Instant.ofEpochMilli(start),
            endTime = Instant.ofEpochMilli(finish),
            title = workout.definition.let { it?.nickname ?: it?.name },
            notes = workout.note,
            exerciseType = 70,
            metadata = Metadata(dataOrigin = DataOrigin(packageName = "com.belvaro.app")),
        )

        // Obtained outside the try, so a HealthConnectException here reaches the caller, while any
        // failure from insertRecords is dropped.
        val healthConnectClient = connectOrReferToPlayStore()
        try {
            // When takeIf yields null, listOfNotNull drops the session, so without the session
            // write permission the calorie record is written alone.
            healthConnectClient.insertRecords(
                listOfNotNull(caloriesBurnedRecord, exerciseSessionRecord.takeIf { hasPermission(HealthPermission.getWritePermission(ExerciseSessionRecord::class)) })
            )
        } catch (e: Exception) {
            // Nothing to do.
        }
    }

    fun isAvailable(): Boolean {
        val sdkStatus = HealthConnectClient.getSdkStatus(
            context = context,
            providerPackageName = PROVIDER_PACKAGE_NAME
        )

        // Only SDK_UNAVAILABLE counts as unavailable. A status that needs a provider update still
        // returns true here and is caught by isPresentOnDevice instead.
        return sdkStatus != HealthConnectClient.SDK_UNAVAILABLE
    }

    fun isEnabled(): Boolean {
        return sharedPrefsRepository.isHealthConnectEnabled
    }

    fun isPresentOnDevice(): Boolean {
        val sdkStatus = HealthConnectClient.getSdkStatus(
            context = context,
            providerPackageName = PROVIDER_PACKAGE_NAME
        )

        return sdkStatus != HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
    }

    @Throws(HealthConnectException::class)
    suspend fun syncLastRecordedHeight() {
        // Both write and read grants are needed, because the sync may read from Health Connect or
        // write to it.
        if (!hasPermission(HealthPermission.getWritePermission(HeightRecord::class))) {
            return
        }
        if (!hasPermission(HealthPermission.getReadPermission(HeightRecord::class))) {
            return
        }

        val healthConnectClient = connectOrReferToPlayStore()

        val now = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
        // Descending order over EPOCH to now makes firstOrNull the latest record, or null when
        // there is none. In that case the app's height is written. If the user has no height
        // either, the inner return leaves without writing. Either way heightLastUpdated is left
        // untouched.
        val lastHeightRecord =
            healthConnectClient.readRecords(
                ReadRecordsRequest(
                    recordType = HeightRecord::class,
                    timeRangeFilter = TimeRangeFilter.between(Instant.EPOCH, now),
                    ascendingOrder = false,
                )
            ).records.firstOrNull()
                ?: return run {
                    // If user has no height recorded in health connect, write the height stored in the app.

                    healthConnectClient.insertRecords(
                        records = listOf(
                            HeightRecord(
                                time = now,
                                height = androidx.health.connect.client.units.Length.meters(
                                    databaseRepository.getUser()?.height
                                        ?.let { convertLength(length = it, toUnit = Length.Unit.METERS) }
                                        ?.value
                                        ?: return
                                )
                            )
                        )
                    )
                }

        val heightLastRecordedMeters = lastHeightRecord.height.inMeters
        val healthConnectHeightLastUpdated = lastHeightRecord.time
        val heightLastUpdated = sharedPrefsRepository.heightLastUpdated

        val userHeight = databaseRepository.getUser()
            ?.height
            ?.let { convertLength(length = it, toUnit = Length.Unit.METERS) }
            ?.value

        // Example: a preference time of 1000 ms against a record time of 500 ms means the app is
        // newer and pushes its value. Equal times fall through to taking the Health Connect value.
        if (heightLastUpdated > healthConnectHeightLastUpdated.toEpochMilli()) {
            // Prioritize the settings recorded height over the one recorded in health connect.

            if (userHeight != null) {
                // Written at now while heightLastUpdated stays unchanged. The next sync finds this
                // record newer and copies it back into the user, unless the preference is raised
                // in between.
                healthConnectClient.insertRecords(
                    records = listOf(
                        HeightRecord(
                            time = now,
                            height = androidx.health.connect.client.units.Length.meters(userHeight)
                        )
                    )
                )
            }

            return
        }

        // Prioritize the height recorded in health connect over the one in settings.

        val healthConnectHeight = Length(
            unit = Length.Unit.METERS,
            value = heightLastRecordedMeters
        )

        // Store the synced height and mark the user as health connect aware.
        databaseRepository.getUser()?.let {
            // The user is updated only if one exists; the preference timestamp below is advanced
            // either way.
            databaseRepository.insertOrUpdateUser(
                user = it.copy(height = healthConnectHeight, healthConnectAware = true)
            )
        }

        // Storing the record's own time makes the next comparison equal. The app then keeps taking
        // Health Connect's value until heightLastUpdated is set later than that time.
        sharedPrefsRepository.heightLastUpdated = healthConnectHeightLastUpdated.toEpochMilli()
    }

    @Throws(HealthConnectException::class)
    suspend fun syncLastRecordedWeight() {
        // Mirrors the height sync: both grants are required, or the method returns without doing
        // anything.
        if (!hasPermission(HealthPermission.getWritePermission(WeightRecord::class))) {
            return
        }
        if (!hasPermission(HealthPermission.getReadPermission(WeightRecord::class))) {
            return
        }

        val healthConnectClient = connectOrReferToPlayStore()

        val now = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
        val lastWeightRecord =
            healthConnectClient.readRecords(
                ReadRecordsRequest(
                    recordType = WeightRecord::class,
                    timeRangeFilter = TimeRangeFilter.between(Instant.EPOCH, now),
                    ascendingOrder = false,
                )
            ).records.firstOrNull()
                ?: return run {
                    // If user has no weight recorded, write the weight stored in the app.

                    healthConnectClient.insertRecords(
                        records = listOf(
                            WeightRecord(
                                time = now,
                                weight = Mass.kilograms(
                                    databaseRepository.getUser()?.weight
                                        ?.let {
                                            convertToRaw(
                                                weight = it,
                                                toUnit = Weight.Unit.KILOGRAMS
                                            )
                                        }
                                        ?.value
                                        ?: return
                                )
                            )
                        )
                    )

                }

        val bodyWeightLastRecordedKg = lastWeightRecord.weight.inKilograms
        val healthConnectWeightLastUpdated = lastWeightRecord.time
        val bodyWeightLastUpdated = sharedPrefsRepository.bodyWeightLastUpdated

        // Sets the unit for storing a pulled weight: the settings' weightUnit if settings exist,
        // else the unit kept in preferences.
        val weightUnit = databaseRepository.getSettings()?.weightUnit
            ?: sharedPrefsRepository.bodyWeightUnit

        // Always in kilograms, and used only when the app's value is pushed to Health Connect.
        val userWeight = databaseRepository.getUser()
            ?.weight
            ?.let { convertToRaw(it, toUnit = Weight.Unit.KILOGRAMS) }
            ?.value

        // Same rule as for height: a strictly newer preference time pushes; otherwise Health
        // Connect's value is pulled.
        if (bodyWeightLastUpdated > healthConnectWeightLastUpdated.toEpochMilli()) {
            // Prioritize the settings last updated weight over the one recorded in health connect.

            if (userWeight != null) {
                // As with height, this record is dated now, so an unchanged bodyWeightLastUpdated
                // lets the next sync pull it back.
                healthConnectClient.insertRecords(
                    records = listOf(
                        WeightRecord(
                            time = now,
                            weight = Mass.kilograms(userWeight)
                        )
                    )
                )
            }

            return
        }

        // Prioritize the weight recorded in health connect over the one in settings.

        val convertedWeight = convertToRaw(
            weight = Weight(
                unit = Weight.Unit.KILOGRAMS,
                value = bodyWeightLastRecordedKg
            ),
            toUnit = weightUnit
        )

        // Store the synced weight and mark the user as health connect aware.
        databaseRepository.getUser()?.let {
            // The Health Connect weight arrives in kilograms and is stored converted into the unit
            // chosen above.
            databaseRepository.insertOrUpdateUser(
                user = it.copy(healthConnectAware = true, weight = convertedWeight)
            )
        }

        // Same reasoning as for height: matching the record time keeps Health Connect
        // authoritative until the app records a newer weight.
        sharedPrefsRepository.bodyWeightLastUpdated = healthConnectWeightLastUpdated.toEpochMilli()
    }

    fun tryEnable() {
        // Called only for its possible exception. If it throws, the enabled flag keeps its
        // previous value.
        connectOrReferToPlayStore()
        sharedPrefsRepository.isHealthConnectEnabled = true
    }

    companion object {
        /**
         * Six grants, all checked by hasPermissions. Calories and exercise sessions need only
         * write access, while height and weight need read and write, as the sync methods require.
         */
        val PERMISSIONS = setOf(
            HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class),
            HealthPermission.getReadPermission(HeightRecord::class),
            HealthPermission.getWritePermission(HeightRecord::class),
            HealthPermission.getReadPermission(WeightRecord::class),
            HealthPermission.getWritePermission(WeightRecord::class),
            HealthPermission.getWritePermission(ExerciseSessionRecord::class),
        )

        private const val PROVIDER_PACKAGE_NAME = "com.google.android.apps.healthdata"
    }

    /**
     * NotAvailable is thrown for SDK_UNAVAILABLE and NeedsPlayStoreUpdate when the provider needs
     * an update. Both are thrown only from connectOrReferToPlayStore.
     */
    sealed class HealthConnectException : Exception() {
        class NotAvailable : HealthConnectException()
        class NeedsPlayStoreUpdate : HealthConnectException()
    }
}
