// Stand-in for com.google.android.gms.fitness (the Google Fit client), which no package registry
// serves. It is not the real library: Google Fit is a service on the device that this stand-in
// never reaches. It keeps the requests it is given, grants no Fit permission (so the app sees
// Fit as not connected) and fails every call with API_NOT_CONNECTED.
package com.google.android.gms.fitness

import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Fitness {
    /**
     * Context and account are ignored here; the real clients act for the given account.
     */
    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount) = HistoryClient()

    @JvmStatic
    fun getSessionsClient(context: Context, account: GoogleSignInAccount) = SessionsClient()

    /**
     * Every client call fails with this here, while the real clients reach the Fit service on the
     * device.
     */
    internal fun <T> notConnected(): Task<T> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Fit is not available")))
}

/** Reads and writes fitness history; never connected here. */
class HistoryClient internal constructor() {
    fun readData(request: DataReadRequest): Task<DataReadResponse> = Fitness.notConnected()

    fun insertData(dataSet: DataSet): Task<Void> = Fitness.notConnected()
}

/** Records workout sessions; never connected here. */
class SessionsClient internal constructor() {
    fun insertSession(request: SessionInsertRequest): Task<Void> = Fitness.notConnected()
}

/** Activity names for sessions. */
object FitnessActivities {
    const val WEIGHTLIFTING = "weightlifting"
}

/**
 * The Fit data types and access an app asks for. As a sign-in extension it names the OAuth
 * scopes those need, so GoogleSignIn.hasPermissions only passes for an account granted them.
 */
class FitnessOptions private constructor(private val access: Set<Pair<DataType, Int>>) : GoogleSignInOptionsExtension {

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    override fun getImpliedScopes(): List<Scope> =
        access.map { (type, mode) -> Scope(if (mode == ACCESS_WRITE) type.writeScope else type.readScope) }.distinct()

    override fun toBundle(): Bundle = Bundle()

    class Builder internal constructor() {
        private val access = LinkedHashSet<Pair<DataType, Int>>()

        fun addDataType(dataType: DataType, accessType: Int): Builder = apply { access += dataType to accessType }

        fun build(): FitnessOptions = FitnessOptions(access.toSet())
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
