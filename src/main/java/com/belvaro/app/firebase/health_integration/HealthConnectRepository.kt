/*
 * Connects the app's local user profile and workouts to Health Connect. Finished workouts are
 * written as a calorie record and, when allowed, an exercise-session record. The latest height and
 * weight are reconciled in either direction. Every operation goes through
 * connectOrReferToPlayStore, which turns the SDK status into a client or one of two
 * HealthConnectException cases. hasPermission turns any such failure into false, so callers return
 * quietly. For height and weight, the newest Health Connect record is compared with a last-updated
 * timestamp kept in shared preferences to decide which side wins.
 */
package com.belvaro.app.firebase.health_integration

import android.content.Context
import android.util.Log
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
import java.time.ZoneOffset
import kotlin.math.abs

class HealthConnectRepository(
	private val context: Context,
	private val sharedPrefsRepository: SharedPrefsRepository,
	private val databaseRepository: DatabaseRepository,
) {
	/**
	 * Thrown by connectOrReferToPlayStore: NotAvailable for SDK_UNAVAILABLE and
	 * NeedsPlayStoreUpdate when the provider needs an update. hasPermission and hasPermissions
	 * swallow both.
	 */
	sealed class HealthConnectException : Exception() {
		class NotAvailable : HealthConnectException()
		class NeedsPlayStoreUpdate : HealthConnectException()
	}

	/**
	 * Read from prefs on each access. The sync and insert methods in this class do not consult it
	 * and gate only on granted permissions.
	 */
	val isEnabled: Boolean
		get() = sharedPrefsRepository.isHealthConnectEnabled

	/**
	 * Availability is checked before provider presence, so an unavailable SDK reports NotAvailable
	 * first. A client is created only when neither status applies.
	 */
	fun connectOrReferToPlayStore(): HealthConnectClient {
		if (!isAvailable()) {
			throw HealthConnectException.NotAvailable()
		} else if (!isPresentOnDevice()) {
			throw HealthConnectException.NeedsPlayStoreUpdate()
		} else {
			return HealthConnectClient.getOrCreate(context)
		}
	}

	fun disable() {
		sharedPrefsRepository.isHealthConnectEnabled = false
	}

	/**
	 * Any exception, including both HealthConnectException cases, yields false, so an unavailable
	 * Health Connect looks like a missing permission.
	 */
	suspend fun hasPermission(permission: String): Boolean {
		try {
			return connectOrReferToPlayStore()
				.permissionController
				.getGrantedPermissions()
				.contains(permission)
		} catch (exception: Exception) {
			return false
		}
	}

	/**
	 * True only when all six entries in PERMISSIONS are granted. Extra granted permissions do not
	 * affect the result.
	 */
	suspend fun hasPermissions(): Boolean {
		try {
			return connectOrReferToPlayStore()
				.permissionController
				.getGrantedPermissions()
				.containsAll(PERMISSIONS)
		} catch (exception: Exception) {
			return false
		}
	}

	suspend fun insertWorkout(workout: Workout) {
		// Automatically calculate kcal burned: (13.76 × weight in kg) + (5.003 × height in cm) - (6.755 × age) + 66.47
		if (!hasPermission(HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class))) {
			return
		}

		// A workout missing either its start or its finish writes nothing.
		val start: Long = workout.start ?: return
		val finish: Long = workout.finish ?: return

		// The offset is taken for the current instant and applied to both times, so both
		// epoch-second values use the same offset.
		val offset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

		val startEpoch = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault()).toEpochSecond(offset)
		val finishEpoch = LocalDateTime.ofInstant(Instant.ofEpochMilli(finish), ZoneId.systemDefault()).toEpochSecond(offset)

		val weight = workout.bodyweight?.convertToRaw(
			Weight.Unit.KILOGRAMS,
		)?.value
			?: 80.0 // Default to 80 kg if weight is not set

		// Height in meters is multiplied by 100 in the formula below. Example: 80 kg and 1.75 m
		// give 1840.145 per day, then /24/60*5 gives about 6.39 kcal per minute. A 3600-second
		// workout is divided by 60 as a Long into 60 whole minutes, giving about 383 kcal. That
		// integer division drops leftover seconds, so 90 seconds counts as 1 minute.
		val height = databaseRepository.getUser()
			?.height
			?.convertLength(Length.Unit.METERS)
			?.value ?: 1.75 // Default to 175 cm if height is not set

		//use height in cm to calculate kcal burned; 202.65 is 6.755 × an assumed age of 30
		val kcal = ((13.76 * weight) + 66.47 + (5.003 * (height * 100)) - 202.65) / 24 / 60 * 5 * (abs(finishEpoch - startEpoch) / 60)

		// The calorie record needs only the permission checked above. The filter below drops the
		// session record when its write permission is missing, so a partial grant still writes
		// calories.
		val canWriteSession = hasPermission(HealthPermission.getWritePermission(ExerciseSessionRecord::class))
		val records = listOf(
			ActiveCaloriesBurnedRecord(
				startTime = Instant.ofEpochMilli(start),
				startZoneOffset = null,
				endTime = Instant.ofEpochMilli(finish),
				endZoneOffset = null,
				energy = Energy.kilocalories(kcal),
				metadata = Metadata.manualEntry(),
			),
			ExerciseSessionRecord(
				startTime = Instant.ofEpochMilli(start),
				startZoneOffset = null,
				endTime = Instant.ofEpochMilli(finish),
				endZoneOffset = null,
				exerciseType = ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING,
				title = workout.definition?.nickname ?: workout.definition?.name,
				notes = workout.note,
				metadata = Metadata.manualEntry(),
			),
		).filter { canWriteSession || it !is ExerciseSessionRecord }

		// Exceptions from insertRecords are caught and ignored, so the caller never learns whether
		// the write succeeded.
		val client = connectOrReferToPlayStore()
		try {
			client.insertRecords(records = records)
		} catch (exception: Exception) {
		}
	}

	/**
	 * Queries getSdkStatus on each call. SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED passes this
	 * check and is left to isPresentOnDevice.
	 */
	fun isAvailable(): Boolean {
		return HealthConnectClient.getSdkStatus(context, PROVIDER_PACKAGE_NAME) != HealthConnectClient.SDK_UNAVAILABLE
	}

	/**
	 * Also returns true for SDK_UNAVAILABLE, so it is meaningful only after isAvailable has
	 * passed, which is the order connectOrReferToPlayStore uses.
	 */
	fun isPresentOnDevice(): Boolean {
		return HealthConnectClient.getSdkStatus(context, PROVIDER_PACKAGE_NAME) != HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
	}

	/**
	 * Needs both the read and the write height permission. If either is missing, nothing is read
	 * or written.
	 */
	suspend fun syncLastRecordedHeight() {
		if (!hasPermission(HealthPermission.getWritePermission(HeightRecord::class))) {
			return
		}
		if (!hasPermission(HealthPermission.getReadPermission(HeightRecord::class))) {
			return
		}

		val healthConnectClient = connectOrReferToPlayStore()

		// The current time is the upper bound of the read range and the time stamped on any height
		// written here.
		val ts = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()

		val records = healthConnectClient.readRecords(
			ReadRecordsRequest(
				recordType = HeightRecord::class,
				timeRangeFilter = TimeRangeFilter.between(Instant.EPOCH, ts),
				ascendingOrder = false,
			),
		)
		// Records are read newest first, so the first one is taken as the latest. If there are none,
		// the local height is pushed instead, provided one exists.
		val last = records.records.firstOrNull() ?: run {
			val height = databaseRepository.getUser()?.height?.convertLength(Length.Unit.METERS) ?: return

			// If no records are found, insert a new record with the local height
			healthConnectClient.insertRecords(
				records = listOf(
					HeightRecord(
						time = ts,
						zoneOffset = null,
						height = androidx.health.connect.client.units.Length.meters(height.value),
						metadata = Metadata.manualEntry(),
					),
				),
			)

			return
		}

		val lastRecordedHeight = last.height.inMeters
		val lastRecordedHeightTimestamp = last.time

		// Times are compared in epoch milliseconds, and local wins only when strictly newer.
		// Example: a prefs value of 1000 against a record at 900 pushes the local height, while a
		// record at 1000 pulls the Health Connect value.
		val heightLastUpdated = sharedPrefsRepository.heightLastUpdated
		val local = databaseRepository.getUser()?.height?.convertLength(Length.Unit.METERS)?.value

		// Sync last recorded from HealthConnect to local unless the local value is newer
		if (heightLastUpdated > lastRecordedHeightTimestamp.toEpochMilli()) {
			// Local is more recent, so we should update the HealthConnect record
			if (local != null) {
				// The pushed record is stamped with the current time and heightLastUpdated is left
				// unchanged. On the next sync this record is therefore newest, and its value and
				// time are copied back.
				healthConnectClient.insertRecords(
					records = listOf(
						HeightRecord(
							time = ts,
							zoneOffset = null,
							height = androidx.health.connect.client.units.Length.meters(local),
							metadata = Metadata.manualEntry(),
						),
					),
				)
			}

			return
		}

		val healthConnectHeight = Length(
			unit = Length.Unit.METERS,
			value = lastRecordedHeight,
		)

		// Nothing is saved when getUser returns null, but the timestamp below is stored anyway.
		databaseRepository.getUser()?.copy(
			height = healthConnectHeight,
			isDirty = true,
		)?.let {
			databaseRepository.insertOrUpdateUser(it)
		}
		sharedPrefsRepository.heightLastUpdated = lastRecordedHeightTimestamp.toEpochMilli()
	}

	/**
	 * Follows the same flow as height, with weights kept in kilograms for Health Connect. Unlike
	 * height, records written here carry the system zone offset at the current time.
	 */
	suspend fun syncLastRecordedWeight() {
		if (!hasPermission(HealthPermission.getWritePermission(WeightRecord::class))) {
			return
		}

		if (!hasPermission(HealthPermission.getReadPermission(WeightRecord::class))) {
			return
		}

		val healthConnectClient = connectOrReferToPlayStore()

		val ts = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
		val records = healthConnectClient.readRecords(
			ReadRecordsRequest(
				recordType = WeightRecord::class,
				timeRangeFilter = TimeRangeFilter.between(Instant.EPOCH, ts),
				ascendingOrder = false,
			),
		)
		Log.i("HealthConnect", "All records: ${records.records}")
		val last = records.records.firstOrNull() ?: run {
			val value = databaseRepository.getUser()?.weight
				?.convertToRaw(Weight.Unit.KILOGRAMS)
				?.value
				?: return

			val offset = ZoneId.systemDefault().rules.getOffset(ts)

			healthConnectClient.insertRecords(
				records = listOf(
					WeightRecord(
						time = ts,
						zoneOffset = offset,
						weight = Mass.kilograms(value),
						metadata = Metadata.manualEntry(),
					),
				),
			)

			return
		}

		val lastRecordedWeight = last.weight.inKilograms
		val lastRecordedWeightTimestamp = last.time
		Log.i("HealthConnect", "Last recorded weight: $lastRecordedWeight kg at ${lastRecordedWeightTimestamp.toEpochMilli()}")

		val lastRecordedWeightTimestampFromLocalDb = sharedPrefsRepository.bodyWeightLastUpdated
		// The settings weight unit takes precedence over the unit kept in prefs. It is used only
		// to convert a pulled Health Connect weight for the profile.
		val defaultUnitFromLocalDb = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.bodyWeightUnit

		val valueFromLocalDb = databaseRepository.getUser()?.weight
			?.convertToRaw(Weight.Unit.KILOGRAMS)
			?.value
		Log.i("HealthConnect", "Local weight: $valueFromLocalDb kg at $lastRecordedWeightTimestampFromLocalDb")

		// Sync last recorded from HealthConnect to local unless the local value is newer
		if (lastRecordedWeightTimestampFromLocalDb > lastRecordedWeightTimestamp.toEpochMilli()) {
			// Local is more recent, so we should update the HealthConnect record
			if (valueFromLocalDb != null) {
				val offset = ZoneId.systemDefault().rules.getOffset(ts)

				healthConnectClient.insertRecords(
					records = listOf(
						WeightRecord(
							time = ts,
							zoneOffset = offset,
							weight = Mass.kilograms(valueFromLocalDb),
							metadata = Metadata.manualEntry(),
						),
					),
				)
			}

			return
		}

		// The kilogram value from Health Connect is converted to the preferred unit before saving.
		// bodyWeightLastUpdated is not written on this path.
		val healthConnectWeight = Weight(Weight.Unit.KILOGRAMS, lastRecordedWeight)
			.convertToRaw(defaultUnitFromLocalDb)

		// Update the local database with the last recorded weight from HealthConnect
		databaseRepository.getUser()?.copy(
			weight = healthConnectWeight,
			isDirty = true,
		)?.let {
			databaseRepository.insertOrUpdateUser(it)
		}
	}

	/**
	 * Exceptions from connectOrReferToPlayStore reach the caller, which has to handle both
	 * HealthConnectException cases.
	 */
	fun tryEnable() {
		connectOrReferToPlayStore()

		// NE memorirati da je omogućeno dok se ne uspješno zna dohvatiti HealthConnectClient
		sharedPrefsRepository.isHealthConnectEnabled = true
	}

	companion object {
		/**
		 * Package name passed to getSdkStatus in both availability checks.
		 */
		private const val PROVIDER_PACKAGE_NAME = "com.google.android.apps.healthdata"

		/**
		 * The full set checked by hasPermissions: calorie and exercise-session writes, plus read
		 * and write for height and weight.
		 */
		val PERMISSIONS =
			setOf(
				HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class),
				// Heights
				HealthPermission.getReadPermission(HeightRecord::class),
				HealthPermission.getWritePermission(HeightRecord::class),
				// Weights
				HealthPermission.getReadPermission(WeightRecord::class),
				HealthPermission.getWritePermission(WeightRecord::class),
				HealthPermission.getWritePermission(ExerciseSessionRecord::class),
			)
	}
}
