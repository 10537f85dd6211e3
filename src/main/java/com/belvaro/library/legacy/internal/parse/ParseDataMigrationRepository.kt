/*
 * Returns a user's Parse-stored workouts and additional exercises as one JSON array, signing in to
 * Parse first when no session exists. Authentication and fetching go to two network repositories,
 * and legacyParseDataToJson combines the two result sets.
 */
package com.belvaro.library.legacy.internal.parse

import com.facebook.AccessToken
import com.google.gson.JsonArray
import com.belvaro.library.legacy.internal.parse.model.LegacyParseAdditionalExercise
import com.belvaro.library.legacy.internal.parse.model.LegacyParseWorkout
import com.belvaro.library.legacy.internal.parse.network.ParseNetworkAuthRepository
import com.belvaro.library.legacy.internal.parse.network.ParseNetworkDataRepository
import com.belvaro.library.legacy.internal.parse.utils.legacyParseDataToJson

/**
 * Fetches data contained in Parse from the user's previous experience with the app.
 */
internal class ParseDataMigrationRepository(
    private val authRepository: ParseNetworkAuthRepository,
    private val dataRepository: ParseNetworkDataRepository,
) {

    suspend fun getParseDataAsJson(
        googleServerToken: String? = null,
        facebookAccessToken: AccessToken? = null,
    ): JsonArray {
        // Sign-in is attempted only without an existing session. A Google token takes precedence
        // over a Facebook token when both are given, and with neither the call fails before any
        // fetch.
        if (!authRepository.isSignedInToParse()) {
            if (googleServerToken != null) {
                authRepository.signInWithGoogle(googleServerToken)
            } else if (facebookAccessToken != null) {
                authRepository.signInWithFacebook(facebookAccessToken)
            } else {
                throw Exception("Unable to fetch user objects. Not signed in to Parse.")
            }
        }

        val workouts = dataRepository.fetchUserObjects(LegacyParseWorkout::class.java)
        val additionalExercises = dataRepository.fetchUserObjects(LegacyParseAdditionalExercise::class.java)

        return legacyParseDataToJson(workouts, additionalExercises)
    }
}
