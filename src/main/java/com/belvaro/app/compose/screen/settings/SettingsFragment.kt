/*
 * Builds the settings screen: it inflates the layout, wires each row's click to a
 * SettingsViewModel call or a direct intent, and observes the view model's LiveData to set row
 * descriptions, switches and visibility. Control goes out through click listeners into the view
 * model and comes back two ways: state arrives through observers, and one-off actions arrive
 * through the SettingsViewModel.Navigation methods, which this fragment implements once
 * setNavigation(this) registers it. The picker dialogs report choices back through listener
 * interfaces that the fragment also implements. The host must supply Callbacks through
 * setCallbacks before any Health Connect permission request is forwarded.
 */
package com.belvaro.app.compose.screen.settings

import android.app.Activity
import android.app.StatusBarManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.google.android.play.core.review.ReviewManagerFactory
import com.belvaro.app.R
import com.belvaro.app.compose.screen.settings.SettingsViewModel.SLProType
import com.belvaro.app.compose.screen.settings.dialog.ResetDataDialog
import com.belvaro.app.compose.screen.settings.dialog.SLProPickerDialog
import com.belvaro.app.compose.screen.settings.dialog.ThemePickerDialog
import com.belvaro.app.compose.screen.settings.dialog.WeightUnitPickerDialog
import com.belvaro.app.databinding.FragmentSettingsBinding
import com.belvaro.app.firebase.util.getSupportDetails
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.ui.util.getThemeResource
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.RemindersPrefsRepository

/**
 * Acts as the view model's navigation target and as the listener for every picker dialog, so each
 * dialog choice and each navigation request arrives through one of the overrides below.
 */
class SettingsFragment :
    Fragment(),
    SettingsViewModel.Navigation,
    WeightUnitPickerDialog.OnWeightUnitPickedListener,
    ThemePickerDialog.OnThemePickedListener,
    ResetDataDialog.OnDataResetConfirmedListener,
    SLProPickerDialog.OnSLProTypePickedListener {
    /**
     * Implemented by the host, which owns the Health Connect permission request; the fragment only
     * relays the request from the view model to it.
     */
    interface Callbacks {
        fun requestHealthConnectPermissions()
    }


    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * Assigned in onCreateView, so no listener or observer may touch it before that call.
     */
    private lateinit var views: FragmentSettingsBinding

    /**
     * Set only through setCallbacks; if the host never calls it, requestHealthConnectPermissions
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var callbacks: Callbacks


    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including when the user returns from any activity this screen
        // started.
        settingsViewModel.onActivityResumed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = FragmentSettingsBinding.inflate(inflater, container, false)

        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        val activity = requireActivity() as AppCompatActivity
        // Installs the binding's toolbar as the host's support action bar, with no up arrow and no
        // title.
        activity.setSupportActionBar(views.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)

        setHasOptionsMenu(true)

        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // click listeners
        views.profileSettingsItemView.setOnClickListener { settingsViewModel.onProfilePressed() }
        views.subscriptionSettingsItemView.setOnClickListener { settingsViewModel.onSubscriptionPressed() }
        views.themeItemView.setOnClickListener {
            val themePickerDialog = ThemePickerDialog.newInstance(settingsViewModel.getCurrentTheme())
            themePickerDialog.themePickedListener = this
            themePickerDialog.show(requireActivity().supportFragmentManager, TAG_THEME_PICKER)
        }
        // The pro picker opens only once the pro status has a value; while it is null the tap does
        // nothing, and the observer below keeps the row hidden anyway.
        views.pro.setOnClickListener {
            settingsViewModel.proStatusLiveData.value?.let {
                val slProPickerDialog = SLProPickerDialog.newInstance(it)
                // The listener is assigned on the new dialog instance before show, so the picked
                // type comes back through onSLProTypePicked.
                slProPickerDialog.onSLProTypePickedListener = this
                slProPickerDialog.show(requireActivity().supportFragmentManager, TAG_PRO_TYPE_PICKER)
            }
        }
        views.resetWhatsNewScreen.setOnClickListener { settingsViewModel.onClearWhatsNewScreenPressed() }
        views.timerSettingsItemView.setOnClickListener { settingsViewModel.onTimerPressed() }
        views.autoLockDisplaySettingsItemView.setOnClickListener { settingsViewModel.onAutoLockPressed() }
        views.autoSwitchToWarmupItemView.setOnClickListener { settingsViewModel.onAutoSwitchToWarmupPressed() }
        views.weightUnitSettingsItemView.setOnClickListener { goToWeightUnitActivity() }
        views.remindersSettingsItemView.setOnClickListener { settingsViewModel.onRemindersPressed() }
        // Google Fit is the only row that hands the activity to the view model, which starts its
        // flow from there.
        views.googleFitSettingsItemView.setOnClickListener { settingsViewModel.onGoogleFitPressed(requireActivity()) }
        views.healthConnectSettingsItemView.setOnClickListener { settingsViewModel.onHealthConnectPressed() }
        views.widgetItemView.setOnClickListener { goToWidgetsActivity() }
        views.quickSettingsTileItemView.setOnClickListener { addQuickSettingsTile() }
        views.helpCenterSettingsItemView.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://support.liftapp.example".toUri()
                )
            )
        }
        views.guideSettingsItemView.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://liftapp.example/5x5/".toUri()
                )
            )
        }
        views.reportIssueSettingsItemView.setOnClickListener { settingsViewModel.onContactSupportPressed(requireContext()) }
        views.rateThisAppSettingsItemView.setOnClickListener { openPlayStore(requireContext()) }
        views.exportDataItemView.setOnClickListener { settingsViewModel.onExportDataPressed(requireContext()) }

        // version label
        try {
            // Reads this app's own package info to fill the version label. If the lookup fails,
            // the stack trace is printed and the label keeps its layout text.
            val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            // Both the version name and the numeric version code are passed to the format string
            // as text.
            views.versionTextView.text = getString(R.string.settings_version_title, packageInfo.versionName, packageInfo.versionCode.toString())
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // observers
        settingsViewModel.profileStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is SettingsViewState.ProfileStatus.SignedIn -> showSignedIn(it.email)
                SettingsViewState.ProfileStatus.NotSignedIn -> showNotSignedIn()
            }
        }

        settingsViewModel.themeLiveData.observe(viewLifecycleOwner) {
            views.themeItemView.setDescriptionText(
                when (it) {
                    Theme.AUTO -> R.string.theme_picker_auto
                    Theme.LIGHT -> R.string.theme_picker_light
                    Theme.DARK -> R.string.theme_picker_dark
                }
            )
        }

        settingsViewModel.timerEnabledLiveData.observe(viewLifecycleOwner) {
            if (it) showTimerEnabled() else showTimerDisabled()
        }

        settingsViewModel.autoLockDisplayEnabledLiveData.observe(viewLifecycleOwner) {
            if (it) showAutoLockEnabled() else showAutoLockDisabled()
        }

        settingsViewModel.autoSwitchToWarmupEnabledLiveData.observe(viewLifecycleOwner) {
            if (it) showAutoSwitchToWarmupEnabled() else showAutoSwitchToWarmupDisabled()
        }

        // Destructures the emitted value and reads only its first component, the unit used for
        // workouts.
        settingsViewModel.weightUnitLiveData.observe(viewLifecycleOwner) { (workoutUnit) ->
            when (workoutUnit) {
                Weight.Unit.POUNDS -> showUnitImperial()
                Weight.Unit.KILOGRAMS -> showUnitMetric()
            }
        }

        settingsViewModel.remindersStatusLiveData.observe(viewLifecycleOwner) {
            views.remindersSettingsItemView.setDescriptionText(
                if (!it.enabled) {
                    getString(R.string.key_settings_reminders_disabled)
                } else {
                    // Converts the stored 24-hour time to 12-hour form. Hour 0 becomes 12 AM,
                    // hours 1 to 11 stay AM, and hour 12 stays 12 PM. Hour 15 with minute 5
                    // becomes "3:05 PM", because the minute is zero-padded to two digits.
                    val amPm = if (it.hour < 12) "AM" else "PM"
                    val amPmHour = when {
                        it.hour == 0 -> 12
                        it.hour > 12 -> it.hour - 12
                        else -> it.hour
                    }

                    val timeFormatted = String.format("%d:%02d %s", amPmHour, it.minute, amPm)
                    // The same formatted time is placed into one of two templates, chosen by
                    // whether the reminder fires on the workout day or the day before.
                    when (it.timingMode) {
                        RemindersPrefsRepository.ReminderTimingMode.SAME_DAY -> {
                            getString(R.string.key_settings_reminders_same_day_format, timeFormatted)
                        }

                        RemindersPrefsRepository.ReminderTimingMode.DAY_BEFORE -> {
                            getString(R.string.key_settings_reminders_day_before_format, timeFormatted)
                        }
                    }
                }
            )
        }

        settingsViewModel.googleFitLiveData.observe(viewLifecycleOwner) {
            when (it) {
                SettingsViewState.GoogleFitStatus.NotConnected -> showGoogleFitNotConnected()
                SettingsViewState.GoogleFitStatus.Connected -> showGoogleFitConnected()
            }
        }

        settingsViewModel.healthConnectLiveData.observe(viewLifecycleOwner) {
            when (it) {
                SettingsViewState.HealthConnectStatus.NotConnected -> showHealthConnectNotConnected()
                SettingsViewState.HealthConnectStatus.Connected -> showHealthConnectConnected()
                SettingsViewState.HealthConnectStatus.ConnectedButMissingPermissions -> showHealthConnectConnectedButMissingPermissions()
                SettingsViewState.HealthConnectStatus.Unavailable -> showHealthConnectUnavailable()
                // An app that still needs an external install is shown the same as not connected.
                SettingsViewState.HealthConnectStatus.NeedsExternalApp -> showHealthConnectNotConnected()
            }
        }

        // Each known type sets its own description. A null value falls through to the empty else
        // branch and then hides the row, so the pro row appears only once a status exists.
        settingsViewModel.proStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                SLProType.NONE -> views.pro.setDescriptionText(R.string.settings_pro_desc_none)
                SLProType.SLPRO -> views.pro.setDescriptionText(R.string.settings_pro_desc_slpro)
                SLProType.POWERPACK -> views.pro.setDescriptionText(R.string.settings_pro_desc_powerpack)
                SLProType.TEST_CARD -> views.pro.setDescriptionText(R.string.settings_pro_desc_test_card)
                else -> {}
            }

            views.pro.visibility = if (it != null) View.VISIBLE else View.GONE
        }

        settingsViewModel.showResetWhatsNewScreen.observe(viewLifecycleOwner) {
            if (it) {
                views.resetWhatsNewScreen.visibility = View.VISIBLE
            } else {
                views.resetWhatsNewScreen.visibility = View.GONE
            }
        }

        // The quick settings row is shown only on Android 13 and above, the same check that guards
        // the tile request in addQuickSettingsTile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            views.quickSettingsTileItemView.visibility = View.VISIBLE
        } else {
            views.quickSettingsTileItemView.visibility = View.GONE
        }

        // Each emitted value is shown as a long toast; the value is passed straight to makeText as
        // the message.
        settingsViewModel.showErrorMessageLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        // Pro users have no button. The other two states show it, with a label that depends on
        // whether a free trial is still available.
        settingsViewModel.goProStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                SettingsViewModel.GoProStatus.PRO -> {
                    views.goProButton.visibility = View.GONE
                }

                SettingsViewModel.GoProStatus.FREE_TRIAL_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(R.string.goProButton_tryPro)
                }

                SettingsViewModel.GoProStatus.FREE_TRIAL_NOT_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(R.string.goProButton_getPro)
                }
            }
        }

        views.goProButton.setOnClickListener { settingsViewModel.onProButtonPressed() }

        // Registered last, after every listener and observer is in place, so navigation calls from
        // the view model reach a fully wired view.
        settingsViewModel.setNavigation(this)
    }

    // Main Button ViewState Channels
    private fun showSignedIn(email: String) {
        views.profileSettingsItemView.setDescriptionText(email)
    }

    private fun showNotSignedIn() {
        views.profileSettingsItemView.setDescriptionText(R.string.settings_profile_desc_not_signed_in)
    }

    private fun showTimerEnabled() {
        views.timerSettingsItemView.setDescriptionText(getString(R.string.settings_timer_desc_on))
    }

    private fun showTimerDisabled() {
        views.timerSettingsItemView.setDescriptionText(getString(R.string.settings_timer_desc_off))
    }

    private fun showAutoLockEnabled() {
        views.autoLockDisplaySettingsItemView.setDescriptionText(getString(R.string.settings_auto_lock_display_on))
        views.autoLockDisplaySettingsItemView.setSwitchEnabled(true)
    }

    private fun showAutoLockDisabled() {
        views.autoLockDisplaySettingsItemView.setDescriptionText(getString(R.string.settings_auto_lock_display_off))
        views.autoLockDisplaySettingsItemView.setSwitchEnabled(false)
    }

    private fun showAutoSwitchToWarmupEnabled() {
        views.autoSwitchToWarmupItemView.setDescriptionText(R.string.settings_auto_switch_to_warmup_desc_on)
        views.autoSwitchToWarmupItemView.setSwitchEnabled(true)
    }

    private fun showAutoSwitchToWarmupDisabled() {
        views.autoSwitchToWarmupItemView.setDescriptionText(R.string.settings_auto_switch_to_warmup_desc_off)
        views.autoSwitchToWarmupItemView.setSwitchEnabled(false)
    }

    private fun showUnitMetric() {
        views.weightUnitSettingsItemView.setDescriptionText(R.string.settings_weight_unit_desc_kg)
    }

    private fun showUnitImperial() {
        views.weightUnitSettingsItemView.setDescriptionText(R.string.settings_weight_unit_desc_lb)
    }

    private fun showGoogleFitConnected() {
        views.googleFitSettingsItemView.setSwitchEnabled(true)
    }

    private fun showGoogleFitNotConnected() {
        views.googleFitSettingsItemView.setSwitchEnabled(false)
    }

    private fun showHealthConnectConnected() {
        views.healthConnectSettingsItemView.setSwitchEnabled(true)
    }

    /**
     * Keeps the switch on but replaces the description, so the user can tell the connection exists
     * while permissions are lacking.
     */
    private fun showHealthConnectConnectedButMissingPermissions() {
        views.healthConnectSettingsItemView.setSwitchEnabled(true)

        views.healthConnectSettingsItemView.setDescriptionText("Missing permissions")
    }

    private fun showHealthConnectNotConnected() {
        views.healthConnectSettingsItemView.setSwitchEnabled(false)
    }

    private fun showHealthConnectUnavailable() {
        // Only the description changes here; the switch keeps whatever state it last had.
        views.healthConnectSettingsItemView.setDescriptionText("Coming Soon!")
    }

    // Navigation
    private fun goToWeightUnitActivity() {
        startActivity(GoToAction.weightUnitActivity())
    }

    private fun goToWidgetsActivity() {
        startActivity(GoToAction.widgetsActivity(false))
    }

    /**
     * Add the app's Quick Settings tile to the quick settings on Tiramisu
     */
    private fun addQuickSettingsTile() {
        // Names the tile service by its fully qualified class inside this app's own package; the
        // request refers to that component.
        val quickSettingsComponentName = ComponentName(
            requireContext().packageName,
            "com.belvaro.app.service.BelvaroTileService"
        )

        val quickSettingsIcon = Icon.createWithResource(requireContext(), R.drawable.icon_quicktile)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // The system shows its own prompt, and the result code is delivered on the main
                // executor. That makes showing a toast from the callback valid.
                requireContext().getSystemService(StatusBarManager::class.java)?.requestAddTileService(
                    quickSettingsComponentName,
                    "BelvaRo",
                    quickSettingsIcon,
                    ContextCompat.getMainExecutor(requireContext())
                ) { tileAddedResponseCode ->
                    when (tileAddedResponseCode) {
                        // Only the already-added and just-added results produce a toast. Any other
                        // result code, such as a refusal, is ignored without feedback.
                        StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ALREADY_ADDED -> {
                            Toast.makeText(requireContext(), R.string.tile_already_added, Toast.LENGTH_SHORT).show()
                        }

                        StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ADDED -> {
                            Toast.makeText(requireContext(), R.string.tile_added, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun openPlayStore(context: Context) {
        // Tries the market: scheme first. If no app handles it, ActivityNotFoundException sends
        // the user to the web store page instead. That second start is not guarded.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=com.belvaro.app".toUri()
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.belvaro.app".toUri()
                )
            )
        }
    }

    private fun requestInAppReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                manager.launchReviewFlow(activity, reviewInfo).addOnFailureListener { openPlayStore(activity) }
            } else {
                // There was some problem, open the PlayStore
                openPlayStore(activity)
            }
        }
    }

    /**
     * Opens the store listing for the Health Connect app. When nothing can handle the market:
     * scheme, the exception is swallowed and nothing happens.
     */
    override fun goToHealthConnectPlayStore() {
        val uri =
            Uri.parse("market://details?id=com.google.android.apps.healthdata")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // There are no Health Connect PlayStore activities available
        }
    }

    // Callbacks
    override fun requestHealthConnectPermissions() {
        // Relays to the host's Callbacks; this requires setCallbacks to have run first.
        callbacks.requestHealthConnectPermissions()
    }

    override fun goToRemindersActivity() {
        startActivity(NavAction.remindersIntent(requireContext()))
    }

    override fun goToProfileActivity() {
        startActivity(GoToAction.profileActivityIntent())
    }

    /**
     * Opens the same subscriptions intent as goToSubscriptionActivity.
     */
    override fun goToProActivity() {
        startActivity(NavAction.subscriptionsIntent(requireContext()))
    }

    override fun goToSubscriptionActivity() {
        startActivity(NavAction.subscriptionsIntent(requireContext()))
    }

    override fun goToManageSubscriptionActivity() {
        startActivity(NavAction.manageSubscriptionsIntent(requireContext()))
    }

    override fun goToTimerSettingsActivity() {
        startActivity(GoToAction.timersActivity())
    }

    override fun goToSplashActivity() {
        val activity = requireActivity()
        // Starts the splash screen and then finishes the current activity, so Back does not return
        // to this settings screen.
        activity.startActivity(GoToAction.splashActivityIntent())
        activity.finish()
    }

    /**
     * Shares the exported CSV through the system chooser. The read-URI grant lets whichever app
     * the user picks open the file at that URI.
     */
    override fun exportData(uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(Intent.createChooser(shareIntent, "Share CSV file"))
    }

    /**
     * Builds a support email whose body comes from getSupportDetails. It first sends through one
     * fixed mail app package with the CSV attached, and falls back to a general chooser.
     */
    override fun showContactUsEmail(
        lastProPurchase: Purchase?,
        lastPowerPackPurchase: Purchase?,
        numberOfWorkouts: Int,
        csvUri: Uri,
        user: User?,
        survey: Survey?,
        settings: Settings?,
        programDefinition: ProgramDefinition?
    ) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            // The recipient goes in as an array, because EXTRA_EMAIL takes a list of addresses.
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@liftapp.example"))
            putExtra(Intent.EXTRA_SUBJECT, "")
            val context = requireContext()
            val supportDetails = getSupportDetails(
                context = context,
                lastProPurchase = lastProPurchase,
                lastPowerPackPurchase = lastPowerPackPurchase,
                numberOfWorkouts = numberOfWorkouts,
                user = user,
                survey = survey,
                settings = settings,
                programDefinition = programDefinition
            )

            putExtra(Intent.EXTRA_TEXT, supportDetails)
        }

        try {
            // Copies the base intent, so the CSV attachment, read grant and package restriction
            // stay on this copy only; the fallback chooser below sends the email without the
            // attachment.
            val gmailIntent = Intent(shareIntent)
            gmailIntent.putExtra(Intent.EXTRA_STREAM, csvUri)
            gmailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            gmailIntent.setPackage("com.google.android.gm")
            startActivity(gmailIntent)
        } catch (ex: Exception) {
            try {
                startActivity(Intent.createChooser(shareIntent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                // Reached only when no app can take the message/rfc822 intent at all.
                Toast.makeText(
                    context,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Dialogs
    override fun onWeightUnitPicked(
        weightUnit: Weight.Unit,
        bodyWeightUnit: Weight.Unit
    ) {
        // Both the workout unit and the body-weight unit go to the view model together.
        settingsViewModel.onWeightUnitSelected(weightUnit, bodyWeightUnit)
    }

    override fun onThemePicked(theme: Theme) {
        // The view model records the new theme first. The theme is then applied and the activity
        // recreated, because an activity's theme only affects views inflated after setTheme.
        settingsViewModel.onThemePressed(theme)

        val activity = requireActivity()
        activity.setTheme(getThemeResource(theme))
        activity.recreate()
    }

    override fun showWeightUnitPickerDialog() {
        TODO("Not yet implemented")
    }

    override fun onDataResetConfirmed() {
        settingsViewModel.onResetDataConfirmed()
    }

    /**
     * Passes the picked type straight to the view model; proStatusLiveData then updates the row
     * description through the observer above.
     */
    override fun onSLProTypePicked(type: SLProType) {
        settingsViewModel.onSLProTypeChanged(type)
    }

    /**
     * Must be called by the host before the view model can request Health Connect permissions; it
     * replaces any earlier callbacks.
     */
    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /**
     * The tags name the dialogs when they are shown on the activity's fragment manager, so each
     * dialog can be found there by tag.
     */
    companion object {
        private const val ARG_CALLBACKS = "callbacks"
        private const val TAG_WEIGHT_UNIT_PICKER = "SettingsFragment.WeightUnitPicker"
        private const val TAG_THEME_PICKER = "ProfileActivity.ThemePicker"
        private const val TAG_PRO_TYPE_PICKER = "SettingsFragment.SLProTypePicker"
        private const val TAG_GOOGLE_FIT_STATUS = "SettingsFragment.GoogleFitStatus"
        private const val TAG_RESET_CONFIRMATION = "SettingsFragment.ResetConfirmation"
    }
}
