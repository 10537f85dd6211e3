/*
 * Remembers the user's deload-after-break response for one workout in a private SharedPreferences
 * file under a single key. setDABUserResponse writes a DABStatus as "workoutId,RESPONSE".
 * getDABUserResponse parses it back and returns the response only when the stored workout ID
 * matches the one asked about. clearDABUserReponse removes the key. Only one status is kept, so
 * each write replaces the response for any earlier workout.
 */
package com.belvaro.lib.core.temp.logic.deload_after_break

import android.content.Context
import android.content.SharedPreferences

internal class DeloadAfterBreakPrefsRepository(context: Context) {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(KEY_DAB_PREFS, 0)

    /**
     * Returns null when nothing is stored or when the stored response belongs to another workout;
     * a malformed stored value throws inside fromPrefsString.
     */
    fun getDABUserResponse(lastWorkoutId: String): DABUserResponse? {
        val dabStatusPrefsString = prefs.getString(KEY_DAB_STATUS, null) ?: return null

        val userDABStatus = DABStatus.fromPrefsString(dabStatusPrefsString)

        return if (userDABStatus.lastWorkoutId == lastWorkoutId) {
            userDABStatus.userResponse
        } else {
            null
        }
    }

    fun setDABUserResponse(lastWorkoutId: String, dabUserResponse: DABUserResponse) =
        prefs.edit().putString(KEY_DAB_STATUS, DABStatus(lastWorkoutId, dabUserResponse).toPrefsString()).apply()

    /**
     * Putting null removes the key, so the next get returns null.
     */
    fun clearDABUserReponse() = prefs.edit().putString(KEY_DAB_STATUS, null).apply()

    /**
     * Responses are saved by constant name, so renaming a constant makes older stored values fail
     * to parse.
     */
    enum class DABUserResponse {
        APPLIED, ACCEPTED, REJECTED
    }

    data class DABStatus(
        val lastWorkoutId: String,
        val userResponse: DABUserResponse,
    ) {
        fun toPrefsString(): String = "$lastWorkoutId,${userResponse.name}"

        companion object {
            fun fromPrefsString(prefsString: String): DABStatus {
                // For "w7,REJECTED" this yields ID "w7" with REJECTED. A string with no comma
                // throws on index 1, and an unknown name throws IllegalStateException.
                val splitPrefsString = prefsString.split(",")
                val lastWorkoutId = splitPrefsString[0]

                return when (splitPrefsString[1]) {
                    DABUserResponse.APPLIED.name ->
                        DABStatus(
                            lastWorkoutId = lastWorkoutId,
                            userResponse = DABUserResponse.APPLIED
                        )
                    DABUserResponse.ACCEPTED.name ->
                        DABStatus(
                            lastWorkoutId = lastWorkoutId,
                            userResponse = DABUserResponse.ACCEPTED
                        )
                    DABUserResponse.REJECTED.name ->
                        DABStatus(
                            lastWorkoutId = lastWorkoutId,
                            userResponse = DABUserResponse.REJECTED
                        )
                    else ->
                        error("Unknown DAB state: ${splitPrefsString[1]}")
                }
            }
        }
    }

    companion object {
        private const val KEY_DAB_PREFS = "belvaro_dab_prefs"
        private const val KEY_DAB_STATUS = "belvaro_dab_status"
    }
}
