/*
 * Groups the closed sets of status cases a settings state can report: profile, subscription,
 * Google Fit and Health Connect. The outer class has no members of its own, and each status is
 * sealed, so a when over one can be exhaustive without an else branch.
 */
package com.belvaro.feat.settings

class SettingsViewState {
    sealed class ProfileStatus {
        data class SignedIn(val email: String): ProfileStatus()
        object NotSignedIn: ProfileStatus()
    }

    /**
     * Every date field here is nullable, so display code must handle a missing date.
     */
    sealed class SubscriptionStatus {
        data class Active(
            val renewalDateInMillis: Long?
        ): SubscriptionStatus()
        data class ActiveButExpires(
            val expirationDate: Long?
        ): SubscriptionStatus()
        object NotActive: SubscriptionStatus()
        data class Expired(
            val expiredDateInMillis: Long?
        ): SubscriptionStatus()
    }

    sealed class GoogleFitStatus {
        object Connected: GoogleFitStatus()
        object NotConnected: GoogleFitStatus()
    }

    /**
     * Adding a case makes every exhaustive when over this type fail to compile until it is
     * handled.
     */
    sealed class HealthConnectStatus {
        object Unavailable: HealthConnectStatus()
        object NeedsExternalApp: HealthConnectStatus()
        object NotConnected: HealthConnectStatus()
        object ConnectedButMissingPermissions: HealthConnectStatus()
        object Connected: HealthConnectStatus()
    }
}
