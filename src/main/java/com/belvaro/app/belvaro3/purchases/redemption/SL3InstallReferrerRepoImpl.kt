/*
 * Reads the install referrer string through the Install Referrer client and exposes it as a
 * suspending call. Each call connects a new client. On an OK response the setup callback reads the
 * referrer, closes the connection and resumes the caller, while a service disconnect resumes with
 * null. Errors while reading the referrer or closing the connection give null instead of an
 * exception.
 */
package com.belvaro.app.belvaro3.purchases.redemption

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class SL3InstallReferrerRepoImpl(
    private val context: Context
) : SL3InstallReferrerRepo {

    override suspend fun getInstallReferrer(): String? {
        return suspendCancellableCoroutine { continuation ->
            val didResume = AtomicBoolean(false)

            val client = InstallReferrerClient.newBuilder(context).build()

            fun resumeOnce(value: String?) {
                if (didResume.compareAndSet(false, true)) {
                    continuation.resume(value)
                }
            }

            // Cancelling the caller closes the connection so the service binding is not left open.
            continuation.invokeOnCancellation {
                try {
                    client.endConnection()
                } catch (_: Exception) {
                }
            }

            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // Any response code other than OK produces null without touching the referrer
                    // details.
                    val referrer: String? = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            client.installReferrer.installReferrer
                        } catch (_: Exception) {
                            null
                        }
                    } else {
                        null
                    }

                    try {
                        client.endConnection()
                    } catch (_: Exception) {
                    }

                    resumeOnce(referrer)
                }

                // A disconnect after a finished setup finds the flag already set, so its null is
                // dropped.
                override fun onInstallReferrerServiceDisconnected() {
                    try {
                        client.endConnection()
                    } catch (_: Exception) {
                    }
                    resumeOnce(null)
                }
            })
        }
    }
}
