/*
 * Converts LegacyExercise, LegacyAdditionalExercise and LegacyAdditionalExerciseDetails to and
 * from JSON text, so Room can store them in text columns. Each type has a to/from pair that maps
 * null to null and otherwise goes through a Moshi adapter for that class. Room finds these methods
 * through the TypeConverters annotation on LegacyDatabase.
 */
package com.belvaro.library.legacy.internal.local.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExercise
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExerciseDetails
import com.belvaro.library.legacy.internal.local.model.workout.LegacyExercise
import java.io.IOException

internal class LegacyDatabaseTypeConverters {

    /**
     * One Moshi instance is built for each converter object and shared by all six methods; each
     * call asks it for the adapter again.
     */
    private val moshi = Moshi.Builder().build()

    @TypeConverter
    fun toLegacyExercise(legacyExerciseJson: String?): LegacyExercise? =
        if (legacyExerciseJson == null) {
            null
        } else {
            // Malformed JSON makes fromJson throw instead of returning null, while a JSON null
            // literal yields null.
            moshi.adapter(LegacyExercise::class.java).fromJson(legacyExerciseJson)
        }

    @TypeConverter
    fun fromLegacyExercise(legacyExercise: LegacyExercise?): String? =
        if (legacyExercise == null) {
            null
        } else {
            // The text written here must stay readable by toLegacyExercise, so both sides use the
            // adapter for the same class.
            moshi.adapter(LegacyExercise::class.java).toJson(legacyExercise)
        }

    @TypeConverter
    @Throws(IOException::class)
    fun toLegacyAdditionalExercise(legacyAdditionalExerciseJson: String?): LegacyAdditionalExercise? =
        if (legacyAdditionalExerciseJson == null) {
            null
        } else {
            // The @Throws annotation lets Java callers see the IOException that fromJson can
            // raise; the other from-JSON converters can throw the same way but do not declare it.
            moshi.adapter(LegacyAdditionalExercise::class.java).fromJson(legacyAdditionalExerciseJson)
        }

    @TypeConverter
    fun fromLegacyAdditionalExercise(legacyAdditionalExercise: LegacyAdditionalExercise?): String? =
        if (legacyAdditionalExercise == null) {
            null
        } else {
            moshi.adapter(LegacyAdditionalExercise::class.java).toJson(legacyAdditionalExercise)
        }

    @TypeConverter
    fun toLegacyAdditionalExerciseDetails(legacyAdditionalExerciseDetailsJson: String?): LegacyAdditionalExerciseDetails? =
        if (legacyAdditionalExerciseDetailsJson == null) {
            null
        } else {
            moshi
                .adapter(LegacyAdditionalExerciseDetails::class.java)
                .fromJson(legacyAdditionalExerciseDetailsJson)
        }

    @TypeConverter
    fun fromLegacyAdditionalExerciseDetails(legacyAdditionalExerciseDetails: LegacyAdditionalExerciseDetails?): String? =
        if (legacyAdditionalExerciseDetails == null) {
            null
        } else {
            moshi
                .adapter(LegacyAdditionalExerciseDetails::class.java)
                .toJson(legacyAdditionalExerciseDetails)
        }

}
