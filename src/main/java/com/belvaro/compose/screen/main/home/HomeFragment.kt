/*
 * Hosts the home screen as a Compose view and turns one-off navigation events from HomeViewModel
 * into activity launches, dialogs or host callbacks. onCreateView builds the composition: HomeView
 * renders the model, a LaunchedEffect collects viewModel.navigation and handles each event, and
 * three saveable flags decide which workout or deload dialog is composed. Dialog buttons report
 * the choice to the view model and then clear their flag. The host must call setCallbacks before a
 * permission-request event arrives, and onFragmentResumed is called both when collection
 * subscribes and on every onResume.
 */
package com.belvaro.compose.screen.main.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.screen.main.home.HomeViewModel.Navigation
import com.belvaro.compose.ui.SLDeloadAfterBreakDialog
import com.belvaro.compose.util.getSupportDetails
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.ui.dialog.rating.RatingPromptDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {

    /**
     * Resolved through Koin on first access and owned by this fragment, so the same model outlives
     * a recreated view.
     */
    private val viewModel by viewModel<HomeViewModel>()

    /**
     * Must be set through setCallbacks before a RequestHealthConnectPermissions event is handled;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var callbacks: Callbacks

    /**
     * Implemented by the host so permission requests are passed back to it rather than started
     * from this fragment.
     */
    interface Callbacks {
        fun requestHealthConnectPermissions()
    }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    private fun displayRatingPrompt() {
        //it might happen that this fragment is not attached to an activity
        if (activity == null) {
            return
        }
        val bundle = HashMap<String, String>()
        // A new dialog is built for each RatingPromptNav event, and its callbacks close over this
        // fragment's viewModel.
        val ratingPrompt = RatingPromptDialog()
        ratingPrompt.setCallbacks(object : RatingPromptDialog.Callbacks {
            override fun onRatingPromptAccepted() {
                bundle["Action"] = "Rated"
                val uri = Uri.parse("market://details?id=com.belvaro.app&showAllReviews=true")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    // Started from the dialog fragment, not this one; if no app handles the store
                    // URI the exception is swallowed and nothing is shown.
                    ratingPrompt.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                }
            }

            override fun onRatingPromptDismissed() {
                bundle["Action"] = "Dismissed"
            }

            override fun onRatingPromptIssueReport() {
                bundle["Action"] = "Reported Issue"
                // Goes through the view model instead of calling openContactUsForm directly; the
                // form opens only when a ContactUs navigation event is collected.
                viewModel.onContactUsPressed()
            }
        })
        // The null check above keeps requireActivity from throwing here; the dialog is shown with
        // a null tag.
        val fm = requireActivity().supportFragmentManager
        ratingPrompt.show(fm, null)
        bundle["Action"] = "Shown"
    }

    private fun openContactUsForm(
        latestProPurchase: Purchase?,
        latestPowerPackPurchase: Purchase?,
        numberOfWorkouts: Int
    ) {
        // ACTION_SEND with the message/rfc822 type narrows the chooser to apps that accept email.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example")
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your title here")
        // The body holds support details built from the two purchases and the workout count;
        // either purchase may be null.
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            getSupportDetails(requireContext(), latestProPurchase, latestPowerPackPurchase, numberOfWorkouts)
        )
        try {
            // The chooser lets the user pick an app each time; if none qualifies, a short toast is
            // shown instead of the exception propagating.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the view's lifecycle owner is destroyed, so the navigation
        // collector stops with the view rather than with the fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The theme is null until the view model's flow first emits.
            SLTheme(theme = viewModel.theme.collectAsState(null).value) {

                // rememberSaveable keeps each flag across configuration changes, so a dialog that
                // was open is composed again after rotation.
                var isWorkoutInProgressDialogShown by rememberSaveable {
                    mutableStateOf(false)
                }
                var isWorkoutDiscardDialogShown by rememberSaveable {
                    mutableStateOf(false)
                }
                var isDeloadDialogShown by rememberSaveable {
                    mutableStateOf(false)
                }

                // HomeView receives the model directly; only the two help-link actions are handled
                // in this fragment.
                HomeView(
                    viewModel,
                    onHealthConnect = {
                        val uri =
                            Uri.parse("https://help.example/article/158-health-connect")
                        val goToHealthConnect = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            // If no app can open the link, the exception is ignored and nothing
                            // happens.
                            startActivity(goToHealthConnect)
                        } catch (e: ActivityNotFoundException) {
                        }
                    },
                    onGoSLTimer = {
                        val uri =
                            Uri.parse("https://help.example/article/122-timer-android")
                        val goToSLTimer = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(goToSLTimer)
                    }
                )

                // Keyed on a constant, so the collector is started once per composition and
                // survives recomposition. It is launched into the effect's scope, so collection
                // stops when this composition is disposed with the fragment's view.
                LaunchedEffect(null) {
                    viewModel.navigation
                        .onSubscription {
                            // Runs once the collector has subscribed, so events the model emits in
                            // response cannot be dropped before collection begins.
                            viewModel.onFragmentResumed()
                        }
                        .onEach { navigation ->
                            when (navigation) {
                                Navigation.EditProgramsNav -> {
                                    startActivity(GoToAction.programActivityIntent())
                                }
                                Navigation.GoProNav -> {
                                    startActivity(GoToAction.goProActivityIntent())
                                }
                                Navigation.RatingPromptNav -> {
                                    displayRatingPrompt()
                                }
                                Navigation.SignInNav -> {
                                    startActivity(GoToAction.signInActivityIntent2(false))
                                }
                                Navigation.SignInWarningNav -> {
                                    startActivity(GoToAction.signInWarningActivityIntent())
                                }
                                Navigation.WhatsNewNav -> {
                                    startActivity(GoToAction.whatsNewActivityIntent())
                                }
                                Navigation.WorkoutDiscardPromptNav -> {
                                    // Dialog events only set a flag; the dialog itself is composed
                                    // on the next recomposition further down.
                                    isWorkoutDiscardDialogShown = true
                                }
                                Navigation.WorkoutInProgressPromptNav -> {
                                    isWorkoutInProgressDialogShown = true
                                }
                                is Navigation.WorkoutNav -> {
                                    // A copy is handed to the intent so the launched workout is a
                                    // separate instance from the one held in the event.
                                    startActivity(GoToAction.workoutActivityIntent(navigation.workout.copy()))
                                }
                                Navigation.DeloadAfterBreakDialogNav -> {
                                    isDeloadDialogShown = true
                                }
                                is Navigation.ContactUs -> {
                                    openContactUsForm(navigation.latestProPurchase, navigation.latestPowerPackPurchase, navigation.numberOfWorkouts)
                                }
                                Navigation.RequestHealthConnectPermissions -> {
                                    callbacks.requestHealthConnectPermissions()
                                }
                                Navigation.RequestHealthConnectPlayStore -> {
                                    // Opens the store listing for the health data app; if no store
                                    // app handles the URI, the exception is ignored.
                                    val uri =
                                        Uri.parse("market://details?id=com.google.android.apps.healthdata")
                                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                                    try {
                                        startActivity(goToMarket)
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            }
                        }
                        .launchIn(this)
                }
                // Every button clears the flag so the dialog leaves composition; Resume and Start
                // new first pass the choice to the view model, while Cancel only closes it.
                if (isWorkoutInProgressDialogShown) {
                    WorkoutInProgressDialog(
                        onResumePressed = {
                            viewModel.onResumeCurrentWorkoutPressed()
                            isWorkoutInProgressDialogShown = false
                        },
                        onStartNewPressed = {
                            viewModel.onStartNewWorkoutPressed()
                            isWorkoutInProgressDialogShown = false
                        },
                        onCancelPressed = {
                            isWorkoutInProgressDialogShown = false
                        }
                    )
                }
                // Discarding calls the model before closing; Cancel only clears the flag and
                // leaves the current workout untouched.
                if (isWorkoutDiscardDialogShown) {
                    WorkoutDiscardDialog(
                        onDiscardStartNewPressed = {
                            viewModel.onDiscardCurrentAndStartNewWorkoutPressed()
                            isWorkoutDiscardDialogShown = false
                        },
                        onCancelPressed = {
                            isWorkoutDiscardDialogShown = false
                        }
                    )
                }
                // The dialog is composed only once currentProgram and lastWorkoutTime have both
                // emitted a non-null value.
                if (isDeloadDialogShown) {
                    // These collectors exist only while this branch is composed and start again
                    // from null each time the dialog flag turns on.
                    val currentProgram = viewModel.currentProgram.collectAsState(null).value
                    val lastWorkoutTime = viewModel.lastWorkoutTime.collectAsState(null).value
                    // lastWorkoutTime is passed as the day count after toLong, for example 14
                    // becomes 14L.
                    if (currentProgram != null && lastWorkoutTime != null) SLDeloadAfterBreakDialog(
                        weightUnit = viewModel.weightUnit.collectAsState(null).value
                            ?: Weight.Unit.KILOGRAMS,
                        currentProgram = currentProgram,
                        daysOff = lastWorkoutTime.toLong(),
                        deloadPercentage = {
                            viewModel.onProgramDeloaded(it)
                            isDeloadDialogShown = false
                        },
                        onCancel = {
                            isDeloadDialogShown = false
                        },
                    )
                }
            }
        }
        return composeView
    }

    /**
     * Notifies the model on every return to the screen; on first display it runs alongside the
     * call made when navigation collection subscribes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onFragmentResumed()
    }
}
