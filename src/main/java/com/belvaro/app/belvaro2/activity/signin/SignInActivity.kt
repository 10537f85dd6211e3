package com.belvaro.app.belvaro2.activity.signin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.Belvaro2Activity
import com.belvaro.app.belvaro2.activity.signin.dialog.SignInFailedDialog
import com.belvaro.app.belvaro2.activity.signin.dialog.SignInOngoingDialog
import com.belvaro.app.belvaro2.activity.signin.view.SignInConfirmEmailView
import com.belvaro.app.belvaro2.activity.signin.view.SignInEnterCodeView
import com.belvaro.app.belvaro2.activity.signin.view.SignInEnterEmailView
import com.belvaro.app.belvaro2.activity.signin.view.SignInHomeView
import com.belvaro.app.belvaro2.server.apis.EmailLinkResult
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Navigation route keys; each must stay unique within the sign-in flow.
 */
private const val ROUTE_SIGN_IN_HOME = "SignInActivity.Home"
private const val ROUTE_SIGN_IN_EMAIL = "SignInActivity.Email"
private const val ROUTE_SIGN_IN_CONFIRM_EMAIL = "SignInActivity.ConfirmEmail"
private const val ROUTE_SIGN_IN_ENTER_CODE = "SignInActivity.Code"

/**
 * Sign in or create an account with Google, Facebook, Apple or an emailed link/code. Reached by
 * the implicit action "action.goto.signin"; the extra GoToAction.SIGN_IN_ACTIVITY_ARG_IS_RETURNING
 * picks log in (true) or account creation (false), and ARG_IS_CANCELABLE lets back leave the
 * first page. The emailed link opens this activity again (https://app.example/…/<token>), so it
 * is expected to run single-top. It finishes with RESULT_OK once signed in and synced.
 */
class SignInActivity : Belvaro2Activity() {
    private val viewModel: SignInViewModel by viewModel()

    private var isCancelable: Boolean = false

    companion object {
        /** Whether back may leave the first page without signing in. */
        const val ARG_IS_CANCELABLE = "SignInActivity.IsCancelable"

        private const val PRIVACY_POLICY_URL = "https://app.example/mobile-privacy-policy/"
        private const val SIGN_IN_LINK_HOST = "app.example"
    }

    override fun initialize(intent: Intent) {
        viewModel.setReturningCustomer(
            intent.getBooleanExtra(GoToAction.SIGN_IN_ACTIVITY_ARG_IS_RETURNING, false)
        )
        isCancelable = intent.getBooleanExtra(ARG_IS_CANCELABLE, false)
        handleSignInLink(intent)
    }

    /**
     * Results from the older request-code API (Google sign-in) go on to the view model.
     */
    @Deprecated("Google sign-in still reports through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleSignInLink(intent)
    }

    /**
     * Sign-in links carry the token as their last path segment. Only app.example and its
     * subdomains are trusted; the leading dot keeps hosts like "evilapp.example" out.
     */
    private fun handleSignInLink(intent: Intent) {
        val data = intent.data ?: return
        val host = data.host ?: return
        if (host == SIGN_IN_LINK_HOST || host.endsWith(".$SIGN_IN_LINK_HOST")) {
            data.lastPathSegment?.let { token -> viewModel.onTokenReceived(token) }
        }
    }

    private fun openEmail() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        // The email app opens in its own task, so it does not stack on this sign-in flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_email_app_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPrivacyPolicy() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
        } catch (_: ActivityNotFoundException) {
        }
    }

    override fun provideContent(): @Composable () -> Unit = {
        val navController = rememberNavController()
        val isReturningCustomer by viewModel.isReturningCustomerFlow.collectAsState()
        // Saveable, so a visible dialog comes back after a configuration change.
        var isOngoingSignInDialogShown by rememberSaveable { mutableStateOf(false) }
        var signInErrorDialogMessage by rememberSaveable { mutableStateOf("") }

        NavHost(
            navController = navController,
            startDestination = ROUTE_SIGN_IN_HOME,
            modifier = Modifier
                .fillMaxSize()
                .background(BelvaroTheme.colors.background),
        ) {
            composable(ROUTE_SIGN_IN_HOME) {
                SignInHomeView(
                    isLogIn = isReturningCustomer,
                    onClickSignInWithGoogle = { viewModel.onContinueWithGoogleClicked(this@SignInActivity) },
                    onClickSignUpWithEmail = { navController.navigate(ROUTE_SIGN_IN_EMAIL) },
                    onClickSignInWithFacebook = { viewModel.onContinueWithFacebookClicked(this@SignInActivity) },
                    onClickSignInWithApple = { viewModel.onContinueWithAppleClicked(this@SignInActivity) },
                    onClickPrivacyPolicy = { openPrivacyPolicy() },
                )
                // Registered after the page's own handler, which swallows back, so this one wins
                // when the caller allows leaving.
                BackHandler(enabled = isCancelable) { finish() }
            }
            composable(ROUTE_SIGN_IN_EMAIL) {
                SignInEnterEmailView(
                    isExistingCustomer = isReturningCustomer,
                    // Read once: the field keeps its own text while typing.
                    currentEmail = viewModel.enteredEmailFlow.value,
                    continueEnabled = viewModel.emailValidFlow.collectAsState().value,
                    onEmailEntered = { value -> viewModel.onEmailUpdated(value) },
                    onClickContinue = { viewModel.onClickContinueAfterEmail() },
                    onClose = {
                        viewModel.onEmailUpdated(null)
                        navController.popBackStack()
                    },
                )
            }
            composable(ROUTE_SIGN_IN_CONFIRM_EMAIL) {
                SignInConfirmEmailView(
                    isOldCustomer = isReturningCustomer,
                    onClickEnterCodeManually = { navController.navigate(ROUTE_SIGN_IN_ENTER_CODE) },
                    onClickOpenEmail = { openEmail() },
                    onClose = { navController.popBackStack() },
                )
            }
            composable(ROUTE_SIGN_IN_ENTER_CODE) {
                SignInEnterCodeView(
                    isOldCustomer = isReturningCustomer,
                    isButtonEnabled = viewModel.codeValidFlow.collectAsState().value,
                    onCodeEntered = { value -> viewModel.onCodeUpdated(value) },
                    onClickContinue = { viewModel.onClickContinueAfterCode() },
                    onClose = {
                        viewModel.onCodeUpdated(null)
                        navController.popBackStack()
                    },
                )
            }
        }

        // Both collectors live as long as this content; the constant key starts them once.
        LaunchedEffect("Requests") {
            viewModel.emailRequestResultFlow.onEach { result ->
                when (result) {
                    is EmailLinkResult.Failure -> {
                        Toast.makeText(this@SignInActivity, result.reason, Toast.LENGTH_SHORT).show()
                    }
                    is EmailLinkResult.Success -> {
                        navController.navigate(ROUTE_SIGN_IN_CONFIRM_EMAIL)
                    }
                }
            }.launchIn(this)

            viewModel.signingInResultFlow.onEach { result ->
                when (result) {
                    is SignInViewModel.SignInResult.Cancelled -> {
                        isOngoingSignInDialogShown = false
                    }
                    is SignInViewModel.SignInResult.Ongoing -> {
                        signInErrorDialogMessage = ""
                        isOngoingSignInDialogShown = true
                    }
                    is SignInViewModel.SignInResult.Success -> {
                        isOngoingSignInDialogShown = false
                        setResult(RESULT_OK)
                        finish()
                    }
                    is SignInViewModel.SignInResult.Failure -> {
                        isOngoingSignInDialogShown = false
                        signInErrorDialogMessage = result.reason
                    }
                }
            }.launchIn(this)
        }

        if (signInErrorDialogMessage.isNotBlank()) {
            SignInFailedDialog(
                message = signInErrorDialogMessage,
                onDismiss = { signInErrorDialogMessage = "" },
            )
        }
        if (isOngoingSignInDialogShown) {
            SignInOngoingDialog()
        }
    }
}
