/*
 * Shows a timer settings screen: it inflates the binding, installs the toolbar as the action bar,
 * and mirrors the view model's LiveData streams into item views. Taps on each item are forwarded
 * to view-model handlers, so rows change only through the observers. The fragment registers itself
 * as the view model's navigation target, and the view model calls back into the two goTo methods
 * to open the success or failure sub-screen. While the timer is on, Android 13 and newer also get
 * a check of the notification permission, with a button that either asks for it again or opens
 * system notification settings. onResume forwards each resume to the view model.
 */
package com.belvaro.feat.settings.timer.subfragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belvaro.app.R
import com.belvaro.app.databinding.FragmentTimerSettingsBinding
import com.belvaro.feat.settings.timer.subfragment.failure.TimerSettingsFailureFragment
import com.belvaro.feat.settings.timer.subfragment.success.TimerSettingsSuccessFragment
import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimerSettingsFragment : Fragment(), TimerSettingsViewModel.Navigation {

    /**
     * Tags passed to replace() so the pushed sub-screen can be found later by tag in the
     * activity's fragment manager.
     */
    companion object {
        private const val TAG_TIMER_SETTINGS_SUCCESS_FRAGMENT = "TimerSettingsFragment.SuccessFragment"
        private const val TAG_TIMER_SETTINGS_FAILURE_FRAGMENT = "TimerSettingsFragment.FailureFragment"
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var views: FragmentTimerSettingsBinding

    /**
     * Koin delegate, resolved lazily on first access and scoped to this fragment.
     */
    private val viewModel: TimerSettingsViewModel by viewModel()

    // The permission result is not handled here.
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Does nothing when notifications are already enabled for the app, so the user is sent to
     * settings only when something there needs changing.
     */
    internal fun openNotificationSettings() {
        val notificationManagerCompat = NotificationManagerCompat.from(requireContext())

        if (!notificationManagerCompat.areNotificationsEnabled()) {
            // From Oreo on, the app's own notification page is opened by package extra; older
            // versions only offer the general app details page, addressed by a package: URI.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Oreo and above
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                }
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                }
            }
            startActivity(intent)
        }
    }

    /**
     * Uses the activity's fragment manager, so R.id.fragmentContainer must be in the activity's
     * layout. The four animations cover enter, exit, pop enter and pop exit, and addToBackStack
     * lets Back return to this screen.
     */
    override fun goToFailureTimerSettingsFragment() {
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(
                R.id.fragmentContainer,
                TimerSettingsFailureFragment(),
                TAG_TIMER_SETTINGS_FAILURE_FRAGMENT
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same transaction as the failure path, with the success sub-screen and its tag.
     */
    override fun goToSuccessTimerSettingsFragment() {
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(
                R.id.fragmentContainer,
                TimerSettingsSuccessFragment(),
                TAG_TIMER_SETTINGS_SUCCESS_FRAGMENT
            )
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        views = FragmentTimerSettingsBinding.inflate(LayoutInflater.from(context), container, false)

        (requireActivity() as AppCompatActivity).apply {
            // The up arrow is enabled here, but this method does not handle clicks on it.
            setSupportActionBar(views.toolbar)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // The master timer state decides whether the dependent rows exist at all: off hides sound,
        // vibration, both checkpoint rows and the permission button.
        viewModel.timerEnabledLiveData.observe(viewLifecycleOwner) { enabled ->
            if (!enabled) {
                views.timerSettingsItemView.setDescriptionText(R.string.timerSettingsFragment_timerItem_off)
                views.timerSettingsItemView.setSwitchEnabled(false)
                views.timerSoundSettingsItemView.visibility = View.GONE
                views.timerVibrationSettingsItemView.visibility = View.GONE
                views.successTimerSettingsItemView.visibility = View.GONE
                views.failureTimerSettingsItemView.visibility = View.GONE
                views.buttonNotificationPermissions.visibility = View.GONE
            } else {
                views.timerSettingsItemView.setDescriptionText(R.string.timerSettingsFragment_timerItem_on)
                views.timerSettingsItemView.setSwitchEnabled(true)
                views.timerSoundSettingsItemView.visibility = View.VISIBLE
                views.timerVibrationSettingsItemView.visibility = View.VISIBLE
                views.successTimerSettingsItemView.visibility = View.VISIBLE
                views.failureTimerSettingsItemView.visibility = View.VISIBLE

                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // skip the check entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val permissionState = ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                    // If the permission is not granted, show a button to request it or open the settings.
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        views.buttonNotificationPermissions.visibility = View.VISIBLE
                        views.buttonNotificationPermissions.setOnClickListener {
                            // This returns true only after an earlier denial that was not
                            // permanent, so the system dialog is shown again. Before the first
                            // request, and after a permanent denial, it is false, and the tap goes
                            // to notification settings instead.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                openNotificationSettings()
                            }
                        }
                    }
                }


            }
        }

        // Each row has its own stream, so its switch and text can update without the master timer
        // changing.
        viewModel.timerRingEnabledLiveData.observe(viewLifecycleOwner) { enabled ->
            views.timerSoundSettingsItemView.setSwitchEnabled(enabled)
            views.timerSoundSettingsItemView.setDescriptionText(
                if (enabled) R.string.timerSoundSettingsFragment_timerItem_on
                else R.string.timerSoundSettingsFragment_timerItem_off
            )
        }

        viewModel.timerVibrationEnabledLiveData.observe(viewLifecycleOwner) { enabled ->
            views.timerVibrationSettingsItemView.setSwitchEnabled(enabled)
            views.timerVibrationSettingsItemView.setDescriptionText(
                if (enabled) R.string.timerVibrationSettingsFragment_timerItem_on
                else R.string.timerVibrationSettingsFragment_timerItem_off
            )
        }

        viewModel.timerRingEnabledLiveData

        // Each checkpoint is formatted with secondsToMinutesString and joined with ", ". An empty
        // list joins to "", which ifEmpty turns into "-".
        viewModel.timerSuccessCheckpointsLiveData.observe(viewLifecycleOwner) { list ->
            views.successTimerSettingsItemView.setDescriptionText(
                list.map { it.secondsToMinutesString() }
                    .joinToString(", ")
                    .ifEmpty { "-" }
            )
        }

        viewModel.timerFailureCheckpointsLiveData.observe(viewLifecycleOwner) { list ->
            views.failureTimerSettingsItemView.setDescriptionText(
                list.map { it.secondsToMinutesString() }
                    .joinToString(", ")
                    .ifEmpty { "-" }
            )
        }

        // Click handlers only tell the view model about the tap. The rows change only when the
        // observers above receive new values.
        views.timerSettingsItemView.setOnClickListener {
            viewModel.onTimerPressed()
        }

        views.timerSoundSettingsItemView.setOnClickListener {
            viewModel.onTimerRingPressed()
        }

        views.timerVibrationSettingsItemView.setOnClickListener {
            viewModel.onTimerVibrationPressed()
        }

        views.successTimerSettingsItemView.setOnClickListener {
            viewModel.onSuccessTimerPressed()
        }

        views.failureTimerSettingsItemView.setOnClickListener {
            viewModel.onFailureTimerPressed()
        }

        // Set on every view creation, so the view model calls into the current fragment instance.
        // This happens after the observers are attached.
        viewModel.navigation = this

        return views.root
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from system settings or a pop back from a
        // sub-screen.
        viewModel.onActivityResumed()
    }
}
