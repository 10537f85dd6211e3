/*
 * Holds the status types the settings screen shows: the profile's sign-in state, with the
 * signed-in email; whether Google Fit is connected; and five Health Connect states that tell
 * missing permissions and a needed external app apart from plain disconnection.
 */
package com.belvaro.app.compose.screen.settings

class SettingsViewState {
    sealed class ProfileStatus {
        object NotSignedIn : ProfileStatus()
        data class SignedIn(val email: String) : ProfileStatus()
    }

    sealed class GoogleFitStatus {
        object NotConnected : GoogleFitStatus()
        object Connected : GoogleFitStatus()
    }

    sealed class HealthConnectStatus {
        object Unavailable : HealthConnectStatus()
        object Connected : HealthConnectStatus()
        object ConnectedButMissingPermissions : HealthConnectStatus()
        object NeedsExternalApp : HealthConnectStatus()
        object NotConnected : HealthConnectStatus()
    }
}
