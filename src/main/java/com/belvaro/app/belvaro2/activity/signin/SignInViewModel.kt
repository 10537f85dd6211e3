/*
 * Drives sign-in by Google, Facebook, Apple or an emailed link or code, then prepares the account
 * and reports the outcome as flows. Provider callbacks and email verification each end in a
 * Firebase sign-in followed by onAuthenticationSuccessful, which logs in to RevenueCat, redeems
 * purchases, refreshes entitlements and syncs data before emitting Success. Failures go through
 * onAuthenticationFailed, which logs an analytics event typed by toSignInErrorType and emits
 * Failure with the message. activeAuthMethod is set when a method starts and reset to UNKNOWN
 * after each completed, cancelled or failed event. The email path needs requestEmailLink first,
 * because its nonce is saved and sent with the later link token or typed code.
 */
package com.belvaro.app.belvaro2.activity.signin

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Patterns
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.firebase.auth.provider.AppleAuthProvider
import com.belvaro.app.firebase.auth.provider.AuthProvider
import com.belvaro.app.firebase.auth.provider.FacebookAuthProvider
import com.belvaro.app.firebase.auth.provider.GoogleAuthProvider
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository
import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.app.revenuecat.RevenueCatRepository
import com.belvaro.app.belvaro2.server.apis.EmailLinkResult
import com.belvaro.app.belvaro2.server.apis.EmailSignInResult
import com.belvaro.app.belvaro2.server.apis.SLApiService
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException

/**
 * Firebase error codes that mark an emailed link or code as unusable; they are checked only while
 * the EMAIL method is active.
 */
private val EMAIL_LINK_INVALID_ERROR_CODES = setOf(
    "ERROR_CUSTOM_TOKEN_MISMATCH",
    "ERROR_INVALID_ACTION_CODE",
    "ERROR_INVALID_CUSTOM_TOKEN",
    "ERROR_INVALID_VERIFICATION_CODE"
)
/**
 * Fragments matched case-insensitively against the error message; under EMAIL any hit counts as an
 * invalid link, so "Token has expired" matches twice with the same result.
 */
private val EMAIL_LINK_INVALID_MESSAGE_FRAGMENTS = listOf(
    "code",
    "expired",
    "nonce",
    "token"
)

/**
 * Returns false for every method but EMAIL; under EMAIL it is true for an invalid-credentials
 * exception, a listed Firebase error code, or a message containing a listed fragment.
 */
private fun Exception.isEmailLinkInvalidFailure(
    activeAuthMethod: SL3AnalyticsRepo.Action.AuthMethod,
    message: String
): Boolean {
    if (activeAuthMethod != SL3AnalyticsRepo.Action.AuthMethod.EMAIL) {
        return false
    }

    return this is FirebaseAuthInvalidCredentialsException ||
            this is FirebaseAuthException && errorCode in EMAIL_LINK_INVALID_ERROR_CODES ||
            EMAIL_LINK_INVALID_MESSAGE_FRAGMENTS.any { fragment ->
                message.contains(fragment, ignoreCase = true)
            }
}

/**
 * Matches by type, or by "network" or "internet" anywhere in the message with case ignored, so a
 * plain Exception("No internet connection") counts.
 */
private fun Exception.isNetworkSignInFailure(message: String): Boolean {
    return this is FirebaseNetworkException ||
            message.contains("network", ignoreCase = true) ||
            message.contains("internet", ignoreCase = true)
}

/**
 * Classifies a sign-in failure for analytics, and the first matching branch wins. A
 * FirebaseNetworkException during email sign-in is NETWORK, not EMAIL_LINK_INVALID, because the
 * network check runs first. A FirebaseAuthException with code ERROR_INVALID_ACTION_CODE is
 * EMAIL_LINK_INVALID under EMAIL but PROVIDER_ERROR under GOOGLE. A plain Exception("Timed out")
 * is PROVIDER_ERROR under FACEBOOK and UNKNOWN under EMAIL or UNKNOWN.
 */
fun Exception.toSignInErrorType(
    activeAuthMethod: SL3AnalyticsRepo.Action.AuthMethod
): SL3AnalyticsRepo.Action.SignInErrorType {
    // A null message becomes "", so no fragment matches and only the type checks decide.
    val message = localizedMessage.orEmpty()

    return when {
        isNetworkSignInFailure(message) -> SL3AnalyticsRepo.Action.SignInErrorType.NETWORK
        isEmailLinkInvalidFailure(activeAuthMethod, message) ->
            SL3AnalyticsRepo.Action.SignInErrorType.EMAIL_LINK_INVALID
        this is FirebaseAuthInvalidCredentialsException ->
            SL3AnalyticsRepo.Action.SignInErrorType.INVALID_CREDENTIALS
        this is FirebaseAuthException ->
            SL3AnalyticsRepo.Action.SignInErrorType.PROVIDER_ERROR
        activeAuthMethod != SL3AnalyticsRepo.Action.AuthMethod.EMAIL &&
                activeAuthMethod != SL3AnalyticsRepo.Action.AuthMethod.UNKNOWN ->
            SL3AnalyticsRepo.Action.SignInErrorType.PROVIDER_ERROR
        else -> SL3AnalyticsRepo.Action.SignInErrorType.UNKNOWN
    }
}

@Suppress("UnusedPrivateProperty")
class SignInViewModel(
    private val sharedPrefsRepository: SharedPrefsRepository,

    private val slApiService: SLApiService,
    private val authRepository: AuthRepository<AuthCredential>,
    private val googleAuthProvider: GoogleAuthProvider,
    private val facebookAuthProvider: FacebookAuthProvider,
    private val appleAuthProvider: AppleAuthProvider,

    private val syncRepository: DataSyncRepository,
    private val databaseRepository: DatabaseRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val purchaseRepository: FirebasePurchaseRepository,
    private val revenueCatRepository: RevenueCatRepository,
    private val purchaseCoordinator: PurchaseCoordinator,
    private val analyticsRepo: SL3AnalyticsRepo,
) : ViewModel(), KoinComponent,
    AuthProvider.OnAuthenticationResultListener {
    // region Lifecycle
    init {
        // The view model listens to all three providers, so their successes, cancellations and
        // failures arrive through the override methods below.
        googleAuthProvider.setOnAuthenticationResultListener(this)
        facebookAuthProvider.setOnAuthenticationResultListener(this)
        appleAuthProvider.setOnAuthenticationResultListener(this)
    }
    // endregion

    // region State
    var isReturningCustomer: Boolean = false
        /**
         * Written only through setReturningCustomer, which also updates the flow; the flow holds
         * false until that call.
         */
        internal set

    private val _isReturningCustomerFlow = MutableStateFlow(isReturningCustomer)
    val isReturningCustomerFlow = _isReturningCustomerFlow.asStateFlow()

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _enteredEmailFlow = MutableStateFlow("")
    val enteredEmailFlow = _enteredEmailFlow.asStateFlow()
    /**
     * The setter keeps the text, its flow and the validity flow in step; tryEmit on a
     * MutableStateFlow always succeeds.
     */
    private var enteredEmail = ""
        set(value) {
            field = value
            _enteredEmailFlow.tryEmit(value)
            _emailValidFlow.tryEmit(isValidEmail(value))
        }

    private val _emailValidFlow = MutableStateFlow(false)
    val emailValidFlow = _emailValidFlow.asStateFlow()

    private val _codeValidFlow = MutableStateFlow(false)
    val codeValidFlow = _codeValidFlow.asStateFlow()
    /**
     * The setter recomputes codeValidFlow on each change.
     */
    private var enteredCode = ""
        set(value) {
            field = value
            _codeValidFlow.tryEmit(isValidCode(value))
        }
    /**
     * Nonce returned by a successful requestEmailLink; it stays "" until then and is sent with the
     * link token or the typed code.
     */
    private var savedNonce = ""

    // Auth method in progress, reported with the sign-in analytics events and reset afterwards.
    private var activeAuthMethod: SL3AnalyticsRepo.Action.AuthMethod =
        SL3AnalyticsRepo.Action.AuthMethod.UNKNOWN
    // endregion

    // region Flows
    private val _emailRequestResultFlow =
        MutableSharedFlow<EmailLinkResult>(
            extraBufferCapacity = 1,
        )
    /**
     * No replay, so a result emitted while nothing collects is dropped; the one-slot buffer lets
     * tryEmit pass a result to a slow collector without suspending.
     */
    val emailRequestResultFlow = _emailRequestResultFlow.asSharedFlow()

    private val _signingInResultFlow =
        MutableSharedFlow<SignInResult>(
            extraBufferCapacity = 1,
        )
    /**
     * The activity turns Ongoing into the progress dialog, Failure into the error dialog and
     * Success into RESULT_OK and finish.
     */
    val signingInResultFlow = _signingInResultFlow.asSharedFlow()
    // endregion

    // region Functions
    internal fun onAuthenticationSuccessful() {
        viewModelScope.launch {
            try {
                // RevenueCat attributes and purchase sync run only if logIn did not throw; any
                // failure in this block is ignored and sign-in goes on.
                authRepository.currentUser().let {
                    if (it is AuthUser.Authenticated) {
                        try {
                            revenueCatRepository.logIn(it.id)
                            try {
                                revenueCatRepository.setUserAttributes(it.email, it.displayName)
                                revenueCatRepository.syncPurchases()
                            } catch (_: Exception) {
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
                // Purchase redemption and entitlement refresh are best-effort too; their failures
                // do not stop the data sync.
                try {
                    purchaseRepository.redeemUserPurchases()
                } catch (_: Exception) {
                }
                try {
                    purchaseCoordinator.refreshEntitlements()
                } catch (_: Exception) {
                }
                // Not wrapped, so a FirebaseException from the sync reaches the catch below and
                // the sign-in is reported failed and undone.
                syncRepository.syncDataWithServer(
                    databaseRepository,
                    remoteDataRepository,
                    true,
                )
                // Logged before the reset so the event carries the method that was used.
                analyticsRepo.logActionPerformed(
                    SL3AnalyticsRepo.Action.SignInCompleted(
                        authMethod = activeAuthMethod,
                        isReturningCustomer = isReturningCustomer,
                    ),
                )
                activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.UNKNOWN
                // Emitted last, after the sync, so the activity finishes only once data is synced.
                _signingInResultFlow.tryEmit(SignInResult.Success)
            } catch (exception: FirebaseException) {
                // Failure is reported while activeAuthMethod is still set, then Firebase and every
                // provider are signed out so no partial login remains.
                onAuthenticationFailed(exception)
                authRepository.signOut()
                googleAuthProvider.signOut()
                facebookAuthProvider.signOut()
                appleAuthProvider.signOut()
            }
        }
    }

    /**
     * Only blank text is rejected; any other text enables the continue button.
     */
    private fun isValidCode(code: String) = !code.isBlank()

    /**
     * Empty text fails before the pattern runs.
     */
    private fun isValidEmail(email: String) =
        !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun logSignInFailed(exception: Exception) {
        // Captured once so the event and the error classification use the same method before it is
        // reset.
        val method = activeAuthMethod
        analyticsRepo.logActionPerformed(
            SL3AnalyticsRepo.Action.SignInFailed(
                authMethod = method,
                isReturningCustomer = isReturningCustomer,
                errorType = exception.toSignInErrorType(method),
                errorMessage = exception.localizedMessage ?: "Unknown",
            ),
        )
        activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.UNKNOWN
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Cancellation is decided by the result code alone, before any provider sees the data.
        if (resultCode == Activity.RESULT_CANCELED) {
            onAuthenticationCancelled()
            return
        }

        // Facebook looks first and returns true when it consumed the result; otherwise Google
        // handles it.
        if (facebookAuthProvider.onSignInActivityResult(requestCode, resultCode, data)) return

        googleAuthProvider.onSignInActivityResult(requestCode, resultCode, data)
    }

    override fun onAppleAuthenticationSuccessful(authResult: AuthResult) {
        viewModelScope.launch {
            try {
                // Ongoing is emitted before the credential check; a null credential then emits
                // Cancelled, which hides the dialog again.
                _signingInResultFlow.tryEmit(SignInResult.Ongoing)

                // No credential means the user cancelled
                val credential =
                    authResult.credential ?: return@launch onAuthenticationCancelled()
                // An exception here ends in Failure and skips the account steps.
                authRepository.signIn(credential)
            } catch (e: Exception) {
                return@launch onAuthenticationFailed(e)
            }

            try {
                onAuthenticationSuccessful()
            } catch (e: Exception) {
                onAuthenticationFailed(e)
            }
        }
    }

    /**
     * Logs with the current method, resets it, then emits Cancelled, which hides the progress
     * dialog.
     */
    override fun onAuthenticationCancelled() {
        analyticsRepo.logActionPerformed(
            SL3AnalyticsRepo.Action.SignInCancelled(
                authMethod = activeAuthMethod,
                isReturningCustomer = isReturningCustomer,
            ),
        )
        activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.UNKNOWN
        _signingInResultFlow.tryEmit(SignInResult.Cancelled)
    }

    /**
     * Analytics runs first and resets the method; Failure then carries the message, or "Unknown"
     * when there is none.
     */
    override fun onAuthenticationFailed(exception: Exception) {
        logSignInFailed(exception)
        _signingInResultFlow.tryEmit(SignInResult.Failure(exception.localizedMessage ?: "Unknown"))
    }

    fun onClickContinueAfterCode() {
        viewModelScope.launch {
            activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.EMAIL
            // Sends the saved nonce with the typed code; the token is null on this path.
            val result = slApiService.verifyEmailLink(nonce = savedNonce, token = null, code = enteredCode)
            if (result is EmailSignInResult.Failure) {
                return@launch onAuthenticationFailed(Exception(result.reason))
            }
            // A result that is neither Failure nor Success ends the coroutine with no emission.
            val emailSignIn = result as? EmailSignInResult.Success ?: return@launch

            // Ongoing appears only after the server accepts the code, covering the Firebase
            // sign-in and account steps.
            _signingInResultFlow.tryEmit(SignInResult.Ongoing)
            try {
                authRepository.customSignIn(emailSignIn.firebaseToken)
            } catch (exception: Exception) {
                return@launch onAuthenticationFailed(exception)
            }

            try {
                onAuthenticationSuccessful()
            } catch (exception: Exception) {
                onAuthenticationFailed(exception)
            }
        }
    }

    fun onClickContinueAfterEmail() {
        viewModelScope.launch {
            // Validity is checked again here; invalid text returns without a request.
            val enteredEmail = this@SignInViewModel.enteredEmail.takeIf { isValidEmail(it) } ?: return@launch

            activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.EMAIL
            slApiService
                .requestEmailLink(enteredEmail)
                .also {
                    // On success the nonce is kept for the later link or code; a failure is logged
                    // for analytics and reaches the activity only through emailRequestResultFlow,
                    // which shows it as a toast.
                    if (it is EmailLinkResult.Success) savedNonce = it.nonce
                    else if (it is EmailLinkResult.Failure) logSignInFailed(Exception(it.reason))
                    _emailRequestResultFlow.tryEmit(it)
                }
        }
    }

    fun onCodeUpdated(code: String?) {
        // Null or blank clears the code, which makes it invalid.
        enteredCode = if (code.isNullOrBlank()) "" else code
    }

    fun onContinueWithAppleClicked(activity: Activity) {
        // Each provider start records its method so later callbacks and events report it.
        activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.APPLE
        appleAuthProvider.signIn(activity)
    }

    fun onContinueWithFacebookClicked(owner: ActivityResultRegistryOwner) {
        activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.FACEBOOK
        facebookAuthProvider.login(owner)
    }

    fun onContinueWithGoogleClicked(activity: Activity) {
        activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.GOOGLE
        // The provider supplies both intent and request code; the result returns through the
        // activity's onActivityResult into onActivityResult here.
        val (intent, requestCode) = googleAuthProvider.getSignInIntent()
        activity.startActivityForResult(intent, requestCode)
    }

    fun onEmailUpdated(email: String?) {
        // Null or blank clears the email; the activity passes null when the email page closes.
        enteredEmail = if (email.isNullOrBlank()) "" else email
    }

    override fun onFacebookAuthenticationSuccessful(accessToken: AccessToken) {
        viewModelScope.launch {
            try {
                // If building the credential throws, Ongoing is never emitted and only Failure
                // follows.
                val credential =
                    com.google.firebase.auth.FacebookAuthProvider
                        .getCredential(accessToken.token)

                _signingInResultFlow.tryEmit(SignInResult.Ongoing)
                authRepository.signIn(credential)
            } catch (exception: Exception) {
                return@launch onAuthenticationFailed(exception)
            }
            try {
                onAuthenticationSuccessful()
            } catch (exception: Exception) {
                onAuthenticationFailed(exception)
            }
        }
    }

    override fun onGoogleAuthenticationSuccessful(
        idToken: String,
        serverAuthenticationToken: String,
    ) {
        viewModelScope.launch {
            try {
                // Builds the Firebase credential from the ID token; Ongoing follows only if that
                // succeeds.
                val credential =
                    com.google.firebase.auth.GoogleAuthProvider
                        .getCredential(idToken, null)

                _signingInResultFlow.tryEmit(SignInResult.Ongoing)
                authRepository.signIn(credential)
            } catch (exception: Exception) {
                return@launch onAuthenticationFailed(exception)
            }
            try {
                onAuthenticationSuccessful()
            } catch (exception: Exception) {
                onAuthenticationFailed(exception)
            }
        }
    }

    fun onTokenReceived(token: String) {
        viewModelScope.launch {
            activeAuthMethod = SL3AnalyticsRepo.Action.AuthMethod.EMAIL
            // Same verification as the code path, but with the link's token and no code;
            // savedNonce is "" if no link was requested in this view model.
            val result = slApiService.verifyEmailLink(nonce = savedNonce, token = token, code = null)
            if (result is EmailSignInResult.Failure) {
                return@launch onAuthenticationFailed(Exception(result.reason))
            }
            val emailSignIn = result as? EmailSignInResult.Success ?: return@launch

            _signingInResultFlow.tryEmit(SignInResult.Ongoing)
            try {
                authRepository.customSignIn(emailSignIn.firebaseToken)
            } catch (exception: Exception) {
                return@launch onAuthenticationFailed(exception)
            }

            try {
                onAuthenticationSuccessful()
            } catch (exception: Exception) {
                onAuthenticationFailed(exception)
            }
        }
    }
    // endregion

    // region Utility
    fun setReturningCustomer(isReturning: Boolean) {
        // Sets the property and the flow together so each page's log-in or sign-up wording follows
        // the caller's extra.
        isReturningCustomer = isReturning
        _isReturningCustomerFlow.tryEmit(isReturning)
    }
    // endregion

    // region Data types
    sealed class SignInResult {
        /**
         * Hides the progress dialog without showing an error.
         */
        object Cancelled : SignInResult()

        /**
         * reason becomes the error dialog's message.
         */
        data class Failure(
            val reason: String,
        ) : SignInResult()

        object Ongoing : SignInResult()

        object Success : SignInResult()
    }
    // endregion Data types
}
