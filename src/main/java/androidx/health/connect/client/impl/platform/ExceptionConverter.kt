/*
 * Converts a platform Health Connect exception into a standard exception type picked by its error
 * code, and any unrecognized code falls back to IllegalStateException.
 */
package androidx.health.connect.client.impl.platform

import android.health.connect.HealthConnectException
import android.os.RemoteException
import androidx.annotation.RequiresApi
import java.io.IOException

@RequiresApi(api = 34)
fun HealthConnectException.toKtException(): Exception =
    when (errorCode) {
        HealthConnectException.ERROR_IO -> IOException(this)
        HealthConnectException.ERROR_SECURITY -> SecurityException(this)
        HealthConnectException.ERROR_INVALID_ARGUMENT -> IllegalArgumentException(this)
        // Only the message is kept here, so the original exception is not attached as the cause.
        HealthConnectException.ERROR_REMOTE -> RemoteException(message)
        else -> IllegalStateException(this)
    }
