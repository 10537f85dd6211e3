/*
 * Shows the user's profile (gender, age, height, weight and account state) and lets them edit it.
 * Each row is drawn from a ProfileViewModel LiveData. Tapping a row opens a picker or confirmation
 * dialog. This activity receives the dialog's callback and passes the value unchanged to the view
 * model, which updates the LiveData that redraws the row. Dialogs are shown under fixed tags, so
 * restored instances can be found and given their listeners again after recreation.
 */
package com.belvaro.app.compose.screen.profile

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import com.belvaro.app.R
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.compose.screen.profile.dialog.AccountDeleteConfirmationDialog
import com.belvaro.app.compose.screen.profile.dialog.AccountSignOutConfirmationDialog
import com.belvaro.app.compose.screen.profile.dialog.AgePickerDialog
import com.belvaro.app.compose.screen.profile.dialog.ErrorAlertDialog
import com.belvaro.app.compose.screen.profile.dialog.GenderPickerDialog
import com.belvaro.app.compose.screen.profile.dialog.HeightPickerDialog
import com.belvaro.app.databinding.ActivityProfileBinding
import com.belvaro.app.ui.dialog.WeightPickerDialog
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.util.unit.inchesToFeetInches
import com.belvaro.lib.core.temp.util.unit.metersToMetersCentimeters
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements every dialog listener itself, so each dialog only needs a reference to this activity
 * and never talks to the view model directly.
 */
class ProfileActivity :
    BelvaRoActivity(),
    GenderPickerDialog.OnGenderPickedListener,
    AgePickerDialog.OnAgePickedListener,
    HeightPickerDialog.OnHeightPickedListener,
    WeightPickerDialog.OnWeightPickedListener,
    AccountSignOutConfirmationDialog.OnSignOutConfirmedListener,
    AccountDeleteConfirmationDialog.OnAccountDeleteConfirmedListener {

    companion object {
        /**
         * Each tag is used twice: once when showing its dialog and once in onRestoreInstanceState
         * to look it up. The two uses must match, or a restored dialog keeps no listener.
         */
        private const val TAG_GENDER_PICKER = "ProfileActivity.GenderPicker"
        private const val TAG_AGE_PICKER = "ProfileActivity.AgePicker"
        private const val TAG_HEIGHT_PICKER = "ProfileActivity.HeightPicker"
        private const val TAG_WEIGHT_PICKER = "ProfileActivity.WeightPicker"
        private const val TAG_SIGN_OUT_CONFIRM = "ProfileActivity.SignOutConfirm"
        private const val TAG_ACCOUNT_DELETE_CONFIRM = "ProfileActivity.AccountDeleteConfirm"

        private const val TAG_ERROR_MESSAGE = "ProfileActivity.ErrorMessage"

        // Request code for the sign-in screen; its result triggers a refresh of the sign-in data
        private const val REQUEST_SIGN_IN_CHECK_LATEST_STATUS = 801
    }

    private val profileViewModel: ProfileViewModel by viewModel()

    private lateinit var views: ActivityProfileBinding

    /**
     * The toolbar's up arrow (android.R.id.home) behaves like the system back action. Any other
     * item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // The binding must be inflated and set as content before the click listeners and observers
        // below touch views, because they all read the lateinit views field.
        views = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(views.root)
        setSupportActionBar(views.toolbar)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // Opens the picker with whatever the view model reports as current. Unlike height and
        // weight, there is no null guard here.
        views.genderItemView.setOnClickListener {
            GenderPickerDialog.newInstance(profileViewModel.getCurrentGender()).apply {
                genderPickedListener = this@ProfileActivity
            }.show(supportFragmentManager, TAG_GENDER_PICKER)
        }

        views.ageItemView.setOnClickListener {
            AgePickerDialog.newInstance(profileViewModel.getCurrentAge()).apply {
                agePickedListener = this@ProfileActivity
            }.show(supportFragmentManager, TAG_AGE_PICKER)
        }

        views.heightItemView.setOnClickListener {
            // If no height is known yet, the tap does nothing and no picker opens. The same rule
            // applies to weight below.
            profileViewModel.heightLiveData.value?.let {
                HeightPickerDialog.newInstance(it).apply {
                    heightPickedListener = this@ProfileActivity
                }.show(supportFragmentManager, TAG_HEIGHT_PICKER)
            }
        }

        views.weightItemView.setOnClickListener {
            profileViewModel.weightLiveData.value?.let {
                WeightPickerDialog.newInstance(it).apply {
                    weightPickedListener = this@ProfileActivity
                }.show(supportFragmentManager, TAG_WEIGHT_PICKER)
            }
        }

        views.signOutItemView.setOnClickListener {
            AccountSignOutConfirmationDialog().apply {
                signOutConfirmedListener = this@ProfileActivity
            }.show(supportFragmentManager, TAG_SIGN_OUT_CONFIRM)
        }

        views.deleteAccountItemView.setOnClickListener {
            AccountDeleteConfirmationDialog().apply {
                accountDeleteConfirmedListener = this@ProfileActivity
            }.show(supportFragmentManager, TAG_ACCOUNT_DELETE_CONFIRM)
        }

        views.signInButton.setOnClickListener {
            // Starts sign-in for a result so that onActivityResult can refresh the account rows
            // once the user comes back.
            startActivityForResult(GoToAction.signInActivityIntent2(false), REQUEST_SIGN_IN_CHECK_LATEST_STATUS)
        }

        // Only the two known states change the screen. Any other status leaves the rows and button
        // exactly as they were.
        profileViewModel.signedInStatusLiveData.observe(this) {
            when (it) {
                is ProfileViewModel.SignedInStatus.NotSignedIn -> {
                    showUserSignedIn(false)
                }
                is ProfileViewModel.SignedInStatus.SignedIn -> {
                    // Name and email are filled in before the rows are made visible, so they never
                    // appear with stale text.
                    views.nameItemView.setDescriptionText(it.name)
                    views.emailItemView.setDescriptionText(it.email)
                    showUserSignedIn(true)
                }
                else -> Unit
            }
        }

        profileViewModel.genderLiveData.observe(this) {
            when (it) {
                Gender.MALE -> views.genderItemView.setDescriptionText(R.string.profile_gender_male)
                Gender.FEMALE -> views.genderItemView.setDescriptionText(R.string.profile_gender_female)
                Gender.OTHER -> views.genderItemView.setDescriptionText(R.string.profile_gender_other)
                else -> views.genderItemView.setDescriptionText(R.string.profile_gender_undisclosed)
            }
        }

        // A null age shows the not-set string. Otherwise the number is shown as is; for example,
        // 34 displays "34".
        profileViewModel.ageLiveData.observe(this) { optAge ->
            val age = optAge?.toString() ?: getString(R.string.profile_age_not_set)

            views.ageItemView.setDescriptionText(age)
        }

        profileViewModel.heightLiveData.observe(this) {
            if (it == null) {
                views.heightItemView.setDescriptionText(R.string.profile_height_not_set)
                return@observe
            }
            views.heightItemView.setDescriptionText(
                when {
                    it.unit == Length.Unit.METERS -> {
                        // The stored value is split into two parts that fill the two placeholders
                        // of the metric format string.
                        val (meter, meterCentimeters) = metersToMetersCentimeters(it.value)

                        R.string.profile_height_metric to listOf(
                            meter,
                            meterCentimeters
                        ).toTypedArray()
                    }
                    else -> {
                        // Any unit other than METERS is treated as imperial. Its value is split
                        // into feet and remaining inches for the imperial format string.
                        val (feet, feetInches) = inchesToFeetInches(it.value)

                        R.string.profile_height_imperial to listOf(
                            feet,
                            feetInches
                        ).toTypedArray()
                    }
                }.let { (resId, args) -> getString(resId, *args) }
            )
        }

        profileViewModel.weightLiveData.observe(this) {
            if (it == null) {
                views.weightItemView.setDescriptionText(R.string.profile_weight_not_set)
                return@observe
            }
            views.weightItemView.setDescriptionText(
                when {
                    // Only KILOGRAMS uses the metric string. Every other unit falls to the
                    // imperial one, with the raw value as the single format argument.
                    it.unit == Weight.Unit.KILOGRAMS -> {
                        R.string.profile_weight_metric to arrayOf(it.value)
                    }
                    else -> {
                        R.string.profile_weight_imperial to arrayOf(it.value)
                    }
                }.let { (resId, args) -> getString(resId, *args) }
            )
        }

        // Whatever value is emitted, the splash screen is started and this activity finishes, so
        // it is no longer on the back stack.
        profileViewModel.closeScreenLiveData.observe(this) {
            startActivity(GoToAction.splashActivityIntent())
            finish()
        }

        profileViewModel.showErrorMessageLiveData.observe(this) {
            // A null message becomes an empty string, so the dialog is still shown.
            ErrorAlertDialog.newInstance(it.orEmpty()).apply {
                show(supportFragmentManager, TAG_ERROR_MESSAGE)
            }
        }

        // Insets are applied after the content view is set, because edge-to-edge drawing was
        // enabled at the start of onCreate.
        setupEdgeToEdgeInsets(views.root)
    }

    /**
     * Dialog fragments are recreated by the fragment manager as new instances, and listener
     * properties set through apply are not carried over. Each dialog still showing is looked up by
     * its tag and given this activity again. Without this, a choice made after rotation would
     * reach nobody.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        (supportFragmentManager.findFragmentByTag(TAG_GENDER_PICKER) as GenderPickerDialog?)
            ?.apply {
                genderPickedListener = this@ProfileActivity
            }
        (supportFragmentManager.findFragmentByTag(TAG_AGE_PICKER) as AgePickerDialog?)
            ?.apply {
                agePickedListener = this@ProfileActivity
            }
        (supportFragmentManager.findFragmentByTag(TAG_HEIGHT_PICKER) as HeightPickerDialog?)
            ?.apply {
                heightPickedListener = this@ProfileActivity
            }
        (supportFragmentManager.findFragmentByTag(TAG_WEIGHT_PICKER) as WeightPickerDialog?)
            ?.apply {
                weightPickedListener = this@ProfileActivity
            }
        (supportFragmentManager.findFragmentByTag(TAG_SIGN_OUT_CONFIRM)
                as AccountSignOutConfirmationDialog?)?.apply {
                signOutConfirmedListener = this@ProfileActivity
            }
        (supportFragmentManager.findFragmentByTag(TAG_ACCOUNT_DELETE_CONFIRM)
                as AccountDeleteConfirmationDialog?)?.apply {
                accountDeleteConfirmedListener = this@ProfileActivity
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The refresh runs whatever the result code is, so cancelling sign-in still reloads the
        // current status.
        if (requestCode == REQUEST_SIGN_IN_CHECK_LATEST_STATUS) {
            profileViewModel.refreshSignInData()
        }
    }

    /**
     * The listener callbacks below only forward values. Any validation or saving happens in the
     * view model, whose LiveData then updates the matching row.
     */
    override fun onGenderPicked(gender: Gender) {
        profileViewModel.onGenderSelected(gender)
    }

    override fun onAgePicked(age: Int) {
        profileViewModel.onAgeSelected(age)
    }

    override fun onHeightPicked(height: Length) {
        profileViewModel.onHeightSelected(height)
    }

    override fun onWeightPicked(weight: Weight) {
        profileViewModel.onWeightSelected(weight)
    }

    override fun onSignOutConfirmed() {
        profileViewModel.onSignOutConfirmed()
    }

    override fun onAccountDeleteConfirmed() {
        profileViewModel.onDeleteAccountConfirmed()
    }

    /**
     * Toggles the two layouts. The sign-in button is visible exactly when the account rows, their
     * dividers, and the sign-out and delete actions are hidden.
     */
    private fun showUserSignedIn(isSignedIn: Boolean) {
        views.run {
            signInButton.isVisible = !isSignedIn
            nameItemView.isVisible = isSignedIn
            emailItemView.isVisible = isSignedIn
            horizontalLine1.isVisible = isSignedIn
            horizontalLine2.isVisible = isSignedIn
            deleteAccountItemView.isVisible = isSignedIn
            signOutItemView.isVisible = isSignedIn
        }
    }
}
