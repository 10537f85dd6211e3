/*
 * Moves workout programs between the device and a shared remote store. Importing reads one record
 * under a fixed database path through a one-shot listener and maps it into a ProgramDefinition.
 * Sharing serializes a program to JSON with Moshi and posts it to a cloud function that answers
 * with a URL. Both methods first check connectivity through NetworkRepository, and they return
 * caught exceptions as Result.failure instead of throwing them.
 */
package com.belvaro.app.firebase.share

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.squareup.moshi.Moshi
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.app.firebase.data.mapper.mapToProgramDefinition
import com.belvaro.app.firebase.util.SLServerConfig
import com.belvaro.lib.core.api.network.NetworkRepository
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.moshi.IntListMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FirebaseProgramSharingRepository(
    private val networkRepository: NetworkRepository,
) {
    /**
     * The two custom adapters are registered here so that the ProgramDefinition adapter built in
     * shareProgram can use them, and the instance is reused across calls.
     */
    private val moshi = Moshi.Builder().add(WeightUnitMoshiAdapter()).add(IntListMoshiAdapter()).build()

    /**
     * Imports a shared program from Firebase using the provided [programId].
     *
     * @param programId The unique identifier of the shared program to import.
     * @return A [Result] wrapping a [ProgramDefinition] on success, or an exception on failure.
     */
    suspend fun importSharedProgram(programId: String): Result<ProgramDefinition> {
        try {
            // This check sits outside the main try so that a connectivity failure returns early,
            // before the database is touched.
            networkRepository.ensureConnectedToNetwork()
        } catch (exception: Exception) {
            return Result.failure(exception)
        }

        return try {
            val rootReference = Firebase.database.reference
            // The record lives at sharedProgram/<programId>; for example, id "abc" reads
            // sharedProgram/abc.
            val programReference = rootReference.child(SHARED_PROGRAM_REF).child(programId)

            // The coroutine suspends until the single-value listener delivers one snapshot or one
            // error, and the listener is not called again after that.
            val data =
                suspendCancellableCoroutine<Map<String, Any>> { continuation ->
                    programReference.addListenerForSingleValueEvent(
                        object : ValueEventListener {
                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                if (continuation.isCancelled) {
                                    continuation.cancel()
                                }

                                // The anonymous GenericTypeIndicator keeps the Map<String, Any>
                                // type arguments, which erasure would otherwise lose. A missing
                                // node gives null, and that null becomes
                                // FirebaseNullDataException, so the caller sees a failure instead
                                // of an empty map.
                                when (val result = dataSnapshot.getValue(object : GenericTypeIndicator<Map<String, Any>>() {})) {
                                    null ->
                                        continuation.resumeWithException(
                                            FirebaseNullDataException(Map::class.java.name),
                                        )

                                    else -> continuation.resume(result)
                                }
                            }

                            override fun onCancelled(databaseError: DatabaseError) {
                                // Database errors such as denied reads resume the coroutine with
                                // an exception, which the catch below turns into Result.failure.
                                continuation.resumeWithException(databaseError.toException())
                            }
                        },
                    )
                }

            // Exceptions thrown while mapping the raw map are caught below as well.
            Result.success(mapToProgramDefinition(data))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Shares the given [program] to Firebase and returns a shareable URL.
     *
     * @param program The [ProgramDefinition] to share.
     * @return A [Result] wrapping the shareable URL as a [String], or an exception on failure.
     */
    suspend fun shareProgram(program: ProgramDefinition): Result<String> {
        try {
            networkRepository.ensureConnectedToNetwork()
        } catch (exception: Exception) {
            return Result.failure(exception)
        }

        // The function URL is built from the default app's project ID, so sharing fails before any
        // request is made if that ID is absent.
        val projectId = Firebase.app.options.projectId
        if (projectId == null) {
            return Result.failure(Exception("Firebase project ID not found"))
        }

        // This produces the configured functions base URL followed by "/shareProgram".
        val functionUrl = "${SLServerConfig.functionsBaseUrl(projectId)}/$SHARE_PROGRAM_FUNCTION"

        val json =
            moshi
                .adapter(ProgramDefinition::class.java)
                .toJson(program)

        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())

        val request =
            Request
                .Builder()
                .url(functionUrl)
                .post(body)
                .build()

        return try {
            // A new client is created for each call, and use closes the response on every branch,
            // including the thrown ones.
            OkHttpClient().newCall(request).execute().use { response ->
                when (response.isSuccessful) {
                    true -> {
                        val responseBody = response.body?.string() ?: throw Exception("Invalid response format")
                        // getString throws JSONException when the "url" key is missing, and the
                        // catch below returns it as a failure; a non-2xx reply returns a failure
                        // carrying the HTTP status message.
                        val shareableUrl = JSONObject(responseBody).getString("url") ?: throw Exception("Invalid response format")
                        Result.success(shareableUrl)
                    }
                    else -> Result.failure(Exception("Failed to share program: ${response.message}"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        /**
         * The cloud function name is appended to the functions base URL.
         */
        private const val SHARE_PROGRAM_FUNCTION = "shareProgram"
        /**
         * This is the database node under which shared programs are read by id.
         */
        private const val SHARED_PROGRAM_REF = "sharedProgram"
    }
}
