/*
 * Hosts the home screen as Compose content inside a fragment and turns the view model's navigation
 * events into activity launches, dialogs and system requests. onCreateView builds the content. A
 * LaunchedEffect in it collects viewModel.navigation and dispatches each event. Dialog visibility
 * lives in rememberSaveable flags: navigation events set them, and the dialogs' callbacks clear
 * them. The host must call setCallbacks before a Health Connect permission event can arrive.
 */
package com.belvaro.app.compose.screen.main.home

import android.app.StatusBarManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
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
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLDeloadAfterBreakDialog
import com.belvaro.app.compose.util.getSupportDetails
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.ui.dialog.rating.RatingPromptDialog
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {
	/**
	 * Implemented by the host, which performs the Health Connect permission request; the fragment
	 * only forwards the event.
	 */
	interface Callbacks {
		fun requestHealthConnectPermissions()
	}

	private val viewModel: HomeViewModel by viewModel()
	/**
	 * Must be assigned through setCallbacks before a RequestHealthConnectPermissions event is
	 * collected; reading it unset throws UninitializedPropertyAccessException.
	 */
	private lateinit var callbacks: Callbacks

	fun setCallbacks(callbacks: Callbacks) {
		this.callbacks = callbacks
	}

	/**
	 * Runs only on API 33 and above and does nothing on older versions. It asks the system to add
	 * the tile for the service component named by its class string. Any exception thrown while
	 * requesting is swallowed.
	 */
	private fun addQuickSettingsTile() {
		val componentName = ComponentName(requireContext().packageName, "com.belvaro.app.service.BelvaroTileService")
		val icon = Icon.createWithResource(requireContext(), R.drawable.icon_quicktile)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			try {
				val statusBarManager = requireContext().getSystemService(StatusBarManager::class.java)
				// The result arrives on the main executor, so the Toast and requireContext run on
				// the main thread. Result codes other than added or already added map to null and
				// show nothing.
				statusBarManager?.requestAddTileService(componentName, "BelvaRo", icon, ContextCompat.getMainExecutor(requireContext())) { resultCode ->
					val message: Int? = when (resultCode) {
						StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ADDED -> R.string.quicktile_added
						StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ALREADY_ADDED -> R.string.quicktile_already_added
						else -> null
					}
					message?.let {
						Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
					}
				}
			} catch (e: Exception) {}
		}
	}

	/**
	 * Shows the dialog only while attached to an activity. Each callback overwrites the single
	 * "Action" entry. Reporting an issue goes through the view model, which can come back here as
	 * a ContactUs event and open the mail form.
	 */
	private fun displayRatingPrompt() {
		if (activity != null) {
			val analyticsParameters = HashMap<String, String>()
			val fragment = RatingPromptDialog()
			fragment.setCallbacks(object : RatingPromptDialog.Callbacks {
				override fun onRatingPromptAccepted() {
					analyticsParameters["Action"] = "Rated"
					val myAppLinkToMarket = Uri.parse("market://details?id=com.belvaro.app&showAllReviews=true")
					val intent = Intent(Intent.ACTION_VIEW, myAppLinkToMarket)
					try {
						// Started from the dialog fragment; if no app can open the market URI, the
						// exception is ignored and nothing is shown.
						fragment.startActivity(intent)
					} catch (e: ActivityNotFoundException) {
						// ignore
					}
				}
				override fun onRatingPromptDismissed() {
					analyticsParameters["Action"] = "Dismissed"
				}
				override fun onRatingPromptIssueReport() {
					analyticsParameters["Action"] = "Reported Issue"
					viewModel.onContactUsPressed()
				}
			})
			fragment.show(requireActivity().supportFragmentManager, null)
			analyticsParameters["Action"] = "Shown"
		}
	}

	/**
	 * Builds a send intent of type message/rfc822 whose body comes from getSupportDetails with the
	 * purchase and workout-count data carried by the ContactUs event. Wrapping it in a chooser
	 * lets the user pick a mail app.
	 */
	private fun openContactUsForm(
		latestProPurchase: Purchase?,
		latestPowerPackPurchase: Purchase?,
		numberOfWorkouts: Int,
	) {
		val intent = Intent(Intent.ACTION_SEND).apply {
			type = "message/rfc822"

			// Add recipients
			putExtra(Intent.EXTRA_EMAIL, arrayOf("support@fitapp.example"))

			// Add subject
			putExtra(Intent.EXTRA_SUBJECT, "Your title here")

			// Add body text
			val supportDetails = getSupportDetails(
				context = requireContext(),
				lastProPurchase = latestProPurchase,
				lastPowerPackPurchase = latestPowerPackPurchase,
				numberOfWorkouts = numberOfWorkouts
			)
			putExtra(Intent.EXTRA_TEXT, supportDetails)
		}

		try {
			startActivity(Intent.createChooser(intent, "Send mail..."))
		} catch (ex: ActivityNotFoundException) {
			// Shown when no activity can handle the chooser.
			Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View = ComposeView(requireContext()).apply {
		// Disposes the composition when the view tree's lifecycle is destroyed, so the navigation
		// collector below stops with the fragment's view rather than the fragment.
		setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

		setContent {
			val theme by viewModel.theme.collectAsState()
			SLTheme(theme) {
				// rememberSaveable keeps these flags across configuration changes and process
				// recreation, so an open dialog is composed again afterwards.
				var isWorkoutInProgressDialogShown by rememberSaveable { mutableStateOf(false) }
				var isWorkoutDiscardDialogShown by rememberSaveable { mutableStateOf(false) }
				var isDeloadDialogShown by rememberSaveable { mutableStateOf(false) }

				// The first lambda opens the Health Connect help article and ignores a missing
				// handler. The trailing lambda opens the timer article without catching
				// ActivityNotFoundException.
				HomeView(
					viewModel,
					{
						val intent = Intent(Intent.ACTION_VIEW, "https://help.fitapp.example/article/158-health-connect".toUri())
						try {
							startActivity(intent)
						} catch (e: ActivityNotFoundException) {
							// ignore
						}
					}
				) {
					val intent = Intent(Intent.ACTION_VIEW, "https://help.fitapp.example/article/122-timer-android".toUri())
					startActivity(intent)
				}

				// Keyed on a constant, so the collector starts once per composition; it is
				// launched in this effect's scope, so it outlives recomposition and stops when
				// the composition is disposed with the fragment's view.
				LaunchedEffect(null) {
					// onSubscription is a SharedFlow operator. onFragmentResumed is called only
					// after this collector is registered, so events the view model emits in
					// response reach the collector.
					viewModel.navigation
						.onSubscription {
							viewModel.onFragmentResumed()
						}
						.onEach { navigation ->
							when (navigation) {
								is HomeViewModel.Navigation.WorkoutNav ->
									startActivity(GoToAction.workoutActivityIntent(navigation.workout.copy()))
								HomeViewModel.Navigation.EditProgramsNav ->
									startActivity(GoToAction.programActivityIntent())
								// Only sets the flag; the dialog further down is composed from it
								// on the next recomposition.
								HomeViewModel.Navigation.DeloadAfterBreakDialogNav ->
									isDeloadDialogShown = true
								HomeViewModel.Navigation.RequestHealthConnectPermissions ->
									callbacks.requestHealthConnectPermissions()
								HomeViewModel.Navigation.RequestHealthConnectPlayStore -> {
									// Opens the Play Store listing for the Health Connect app; a
									// device without a store app silently does nothing.
									val playStoreUri = "market://details?id=com.google.android.apps.healthdata".toUri()
									val marketIntent = Intent(Intent.ACTION_VIEW, playStoreUri)
									try {
										startActivity(marketIntent)
									} catch (e: ActivityNotFoundException) {
										// ignore
									}
								}
								HomeViewModel.Navigation.GoProNav ->
									startActivity(NavAction.subscriptionsIntent(requireContext()))
								// A workout saved behind the log screen asks while this screen is
								// stopped; the prompt waits until it is back in front.
								HomeViewModel.Navigation.RatingPromptNav ->
									lifecycleScope.launch { withResumed { displayRatingPrompt() } }
								HomeViewModel.Navigation.SignInNav ->
									startActivity(GoToAction.signInActivityIntent2(true))
								HomeViewModel.Navigation.AddQuickSettingsTile ->
									addQuickSettingsTile()
								HomeViewModel.Navigation.WorkoutDiscardPromptNav ->
									isWorkoutDiscardDialogShown = true
								HomeViewModel.Navigation.WorkoutInProgressPromptNav ->
									isWorkoutInProgressDialogShown = true
								is HomeViewModel.Navigation.ContactUs ->
									openContactUsForm(navigation.latestProPurchase, navigation.latestPowerPackPurchase, navigation.numberOfWorkouts)
								// Starts the splash activity and then finishes the hosting
								// activity, so back navigation does not return to this screen.
								HomeViewModel.Navigation.SplashScreen -> {
									startActivity(GoToAction.splashActivityIntent())
									requireActivity().finish()
								}
							}
						}
						.launchIn(this)
				}

				// Each of the three dialog actions clears the flag after notifying the view model.
				// The third only dismisses, leaving the current workout untouched.
				if (isWorkoutInProgressDialogShown) {
					WorkoutInProgressDialog(
						{
							viewModel.onStartNewWorkoutPressed()
							isWorkoutInProgressDialogShown = false
						},
						{
							viewModel.onResumeCurrentWorkoutPressed()
							isWorkoutInProgressDialogShown = false
						},
						{
							isWorkoutInProgressDialogShown = false
						}
					)
				}

				// Confirming asks the view model to discard the current workout and start a new
				// one; either choice closes the dialog.
				if (isWorkoutDiscardDialogShown) {
					WorkoutDiscardDialog(
						{
							viewModel.onDiscardCurrentAndStartNewWorkoutPressed()
							isWorkoutDiscardDialogShown = false
						},
						{
							isWorkoutDiscardDialogShown = false
						}
					)
				}

				// The dialog is composed only once a current program and last workout time exist;
				// after process recreation they are null until the view model reloads them. A
				// missing weight unit falls back to kilograms.
				if (isDeloadDialogShown) {
					val weightUnit by viewModel.weightUnit.collectAsState()
					val currentProgram by viewModel.currentProgram.collectAsState()
					val lastWorkoutTime by viewModel.lastWorkoutTime.collectAsState()

					val program = currentProgram
					val time = lastWorkoutTime
					// On acceptance, the argument supplied by the dialog is passed straight to
					// onProgramDeloaded before the flag is cleared.
					if (program != null && time != null) SLDeloadAfterBreakDialog(
						weightUnit = weightUnit ?: Weight.Unit.KILOGRAMS,
						program = program,
						lastWorkoutTime = time,
						onDeloadAccepted = {
							viewModel.onProgramDeloaded(it)
							isDeloadDialogShown = false
						},
						onDeloadDismissed = {
							isDeloadDialogShown = false
						}
					)
				}
			}
		}
	}

	/**
	 * Together with the onSubscription call above, the view model can be told the fragment resumed
	 * more than once for a single visit to the screen.
	 */
	override fun onResume() {
		super.onResume()
		viewModel.onFragmentResumed()
	}
}
