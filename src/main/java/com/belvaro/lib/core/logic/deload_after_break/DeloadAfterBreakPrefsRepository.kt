/*
 * Persists one deload-after-break answer, tied to a workout id, as a single comma-joined string in
 * a private preferences file. Each set overwrites the earlier record. Reads return the answer only
 * when the caller passes the same workout id, so a new id hides the old answer without deleting
 * it.
 */
package com.belvaro.lib.core.logic.deload_after_break

import android.content.Context
import android.content.SharedPreferences

class DeloadAfterBreakPrefsRepository(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(KEY_DAB_PREFS, Context.MODE_PRIVATE)

    fun clearDABUserReponse() {
        // Storing null removes the key, so reads return null until the next set.
        prefs.edit().putString(KEY_DAB_STATUS, null).apply()
    }

    fun getDABUserResponse(lastWorkoutId: String): DABUserResponse? {
        val prefsString = prefs.getString(KEY_DAB_STATUS, null) ?: return null
        val dabStatus = DABStatus.fromPrefsString(prefsString)
        // For example, a stored "w1,APPLIED" read with "w2" gives null.
        return if (dabStatus.lastWorkoutId == lastWorkoutId) {
            dabStatus.userResponse
        } else {
            // Stored response belongs to a different workout
            null
        }
    }

    fun setDABUserResponse(lastWorkoutId: String, dabUserResponse: DABUserResponse) {
        prefs.edit().putString(
            KEY_DAB_STATUS,
            DABStatus(lastWorkoutId, dabUserResponse).toPrefsString()
        ).apply()
    }

    data class DABStatus(
        val lastWorkoutId: String,
        val userResponse: DABUserResponse
    ) {
        fun toPrefsString() = "$lastWorkoutId,${userResponse.name}"

        companion object {

            fun fromPrefsString(prefsString: String): DABStatus {
                // Ids must not contain commas, because extra pieces shift the parsed name, and a
                // string with no comma throws.
                val (lastWorkoutId, stateName) = prefsString.split(",")

                return DABStatus(
                    lastWorkoutId = lastWorkoutId,
                    userResponse = when (stateName) {
                        DABUserResponse.ACCEPTED.name -> DABUserResponse.ACCEPTED
                        DABUserResponse.APPLIED.name -> DABUserResponse.APPLIED
                        DABUserResponse.REJECTED.name -> DABUserResponse.REJECTED
                        else -> error("Unknown DAB state: ${stateName}")
                    }
                )
            }
        }
    }

    enum class DABUserResponse {
        APPLIED,
        ACCEPTED,
        REJECTED
    }

    companion object {

        private const val KEY_DAB_STATUS = "belvaro_dab_status"
        private const val KEY_DAB_PREFS = "belvaro_dab_prefs"
    }
}
