/*
 * Runs the sign-in flow as three Compose destinations (home, email entry, code entry) inside one
 * NavHost, with every screen callback forwarded to the shared SignInViewModel. A single
 * LaunchedEffect collects the view model's email-request and sign-in result flows. Those results
 * drive navigation to the code screen, a toast, the progress and error dialogs, or finishing with
 * RESULT_OK. Activity results and incoming links whose host is app.example or one of its
 * subdomains are passed to the same view model, so every sign-in path ends in signingInResultFlow.
 */
package com.belvaro.feat2.signin.api.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.feat2.signin.internal.dialog.SignInFailedDialog
import com.belvaro.feat2.signin.internal.dialog.SignInOngoingDialog
import com.belvaro.feat2.signin.internal.view.SignInEnterCodeView
import com.belvaro.feat2.signin.internal.view.SignInEnterEmailView
import com.belvaro.feat2.signin.internal.view.SignInHomeView
import com.belvaro.library.firebase.slapi.SLApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInActivity : ComponentActivity() {
    /**
     * Resolved through Koin and scoped to this activity, so all three destinations and the link
     * and result callbacks share one instance and its flow state.
     */
    private val viewModel: SignInViewModel by viewModel()

    /**
     * These strings are both the NavHost registration keys and the navigate targets, so a renamed
     * value must still match on both sides.
     */
    companion object ROUTES {
        const val ROUTE_SIGN_IN_HOME = "SignInActivity.Home"
        const val ROUTE_SIGN_IN_EMAIL = "SignInActivity.Email"
        const val ROUTE_SIGN_IN_CODE = "SignInActivity.Code"
    }

    /**
     * Opens the main screen of an email app in its own task so the user can read the sign-in code,
     * without passing any address or message.
     */
    private fun openEmail() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://app.example/mobile-privacy-policy/")
            )
        )
    }

    /**
     * Forwards every activity result to the view model, which serves flows that were started with
     * this activity as the launcher, such as the Google and Apple clicks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBooleanExtra returns false when the extra is absent, so the safe call only skips the
        // update when there is no intent at all.
        intent?.getBooleanExtra("SignInActivity.IsReturning", false)?.let {
            viewModel.setReturningCustomer(it)
        }
        setContent {
            val navController = rememberNavController()
            val theme by viewModel.theme.collectAsState()
            val activityResultRegistryOwner = LocalActivityResultRegistryOwner.current
            // The dialog flags and message use rememberSaveable, so a dialog that was open stays
            // open after a configuration change rebuilds the composition.
            var isOngoingSignInDialogShown by rememberSaveable { mutableStateOf(false) }
            var isSignInErrorDialogShown by rememberSaveable { mutableStateOf(false) }
            var signInErrorDialogMessage by rememberSaveable { mutableStateOf("") }
            val context = LocalContext.current

            SLTheme(theme = theme) {
                SLSystemUiThemeEffect(systemUiController = rememberSystemUiController(), theme = theme)
                NavHost(
                    navController = navController,
                    startDestination = ROUTE_SIGN_IN_HOME,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                ) {
                    composable(ROUTE_SIGN_IN_HOME) {
                        SignInHomeView(
                            isReturningCustomer = viewModel.isReturningCustomerFlow.collectAsState().value,
                            onClickSignInWithGoogle = { viewModel.onContinueWithGoogleClicked(this@SignInActivity) },
                            onClickSignUpWithEmail = { navController.navigate(ROUTE_SIGN_IN_EMAIL) },
                            onClickSignInWithFacebook = { activityResultRegistryOwner?.let { viewModel.onContinueWithFacebookClicked(it) } },
                            onClickSignInWithApple = { viewModel.onContinueWithAppleClicked(this@SignInActivity) },
                            onClickPrivacyPolicy = { openPrivacyPolicy() },
                            onClose = { finish() },
                        )
                    }
                    composable(ROUTE_SIGN_IN_EMAIL) {
                        // This reads the flow's value once instead of collecting it, so the field
                        // is seeded with the stored email but this destination does not recompose
                        // when that flow changes.
                        val enteredEmail = viewModel.enteredEmailFlow.value
                        SignInEnterEmailView(
                            isReturningCustomer = viewModel.isReturningCustomerFlow.collectAsState().value,
                            currentEmail = enteredEmail,
                            isEmailValid = viewModel.emailValidFlow.collectAsState().value,
                            onEmailEntered = { value -> viewModel.onEmailUpdated(value) },
                            onClickContinue = { viewModel.onClickContinueAfterEmail() },
                            onClickCancel = { viewModel.onEmailUpdated(null); navController.popBackStack() },
                            onClose = { finish() },
                            onClickPrivacyPolicy = { openPrivacyPolicy() },
                        )
                    }
                    composable(ROUTE_SIGN_IN_CODE) {
                        SignInEnterCodeView(
                            isCodeValid = viewModel.codeValidFlow.collectAsState().value,
                            onCodeEntered = { value -> viewModel.onCodeUpdated(value) },
                            onClickContinue = { viewModel.onClickContinueAfterCode() },
                            onClickOpenEmail = { openEmail() },
                            onClose = { finish() },
                        )
                    }
                }
                // The constant key starts this effect once and does not restart it on
                // recomposition, and both collectors run in the effect's scope, so they stop when
                // setContent's composition is disposed.
                LaunchedEffect("Requests") {
                    viewModel.emailRequestResultFlow.onEach { result ->
                        when (result) {
                            is SLApi.SendEmailResult.Failed -> {
                                // On failure the user stays on the email screen and sees the
                                // reason briefly.
                                Toast.makeText(context, result.reason, Toast.LENGTH_SHORT).show()
                            }
                            is SLApi.SendEmailResult.Success -> {
                                // Each Success pushes the code destination again, so two successes
                                // in a row leave two code entries on the back stack.
                                navController.navigate(ROUTE_SIGN_IN_CODE)
                            }
                        }
                    }.launchIn(this)

                    // The flags work as a small state machine: Ongoing shows only the progress
                    // dialog, Failure swaps it for the error dialog, and Cancelled or Success hide
                    // both.
                    viewModel.signingInResultFlow.onEach { result ->
                        when (result) {
                            is SignInViewModel.SignInResult.Cancelled -> {
                                isOngoingSignInDialogShown = false
                                isSignInErrorDialogShown = false
                            }
                            is SignInViewModel.SignInResult.Ongoing -> {
                                isSignInErrorDialogShown = false
                                isOngoingSignInDialogShown = true
                            }
                            is SignInViewModel.SignInResult.Success -> {
                                isOngoingSignInDialogShown = false
                                isSignInErrorDialogShown = false
                                // The result is set before finish so the calling activity receives
                                // RESULT_OK, while closing through onClose leaves the default
                                // result.
                                setResult(RESULT_OK)
                                finish()
                            }
                            is SignInViewModel.SignInResult.Failure -> {
                                isOngoingSignInDialogShown = false
                                signInErrorDialogMessage = result.reason
                                isSignInErrorDialogShown = true
                            }
                        }
                    }.launchIn(this)
                }
                // A Failure whose reason is blank raises the flag but shows no dialog, because the
                // message check also has to pass.
                if (isSignInErrorDialogShown && signInErrorDialogMessage.isNotBlank()) {
                    SignInFailedDialog(
                        message = signInErrorDialogMessage,
                        onDismiss = { isSignInErrorDialogShown = false },
                    )
                }
                if (isOngoingSignInDialogShown) {
                    SignInOngoingDialog()
                }
            }
        }
    }

    /**
     * Links that reach the running activity arrive here; only the host is matched, and any path is
     * accepted.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Sign-in links carry the token as their last path segment.
        intent.data?.host?.let { host ->
            if (host == "app.example" || host.endsWith(".app.example")) {
                intent.data?.lastPathSegment?.let { token ->
                    viewModel.onTokenReceived(token)
                }
            }
        }
    }
}
