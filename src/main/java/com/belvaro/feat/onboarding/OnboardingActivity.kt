/*
 * Runs the onboarding flow by turning the view model's Navigation values into stacked fragments.
 * The activity first registers itself with the view model as its ActivityNavigation, then observes
 * navigationLiveData and adds one fragment per value. Fragment UI events arrive through
 * OnUiInteractionListener and are passed straight to the view model, which chooses the next step.
 * The view model calls back through goToMainActivity or goToSignInActivity to leave the flow. A
 * successful sign-in result is reported back to the view model.
 */
package com.belvaro.feat.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.belvaro.feat.onboarding.OnboardingViewModel.Navigation
import com.belvaro.feat.onboarding.databinding.ActivityOnboardingBinding
import com.belvaro.feat.onboarding.ui.AgeOnboardingFragment
import com.belvaro.feat.onboarding.ui.GenderOnboardingFragment
import com.belvaro.feat.onboarding.ui.HeightOnboardingFragment
import com.belvaro.feat.onboarding.ui.PreparingOnboardingFragment
import com.belvaro.feat.onboarding.ui.StrengthLevelOnboardingFragment
import com.belvaro.feat.onboarding.ui.WeightOnboardingFragment
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.ui.activity.BelvaRoActivity

class OnboardingActivity : BelvaRoActivity(),
    OnboardingFragment.OnUiInteractionListener,
    OnboardingViewModel.ActivityNavigation {

    companion object {
        /**
         * onActivityResult compares this code to recognise the sign-in result among all results.
         */
        private const val SIGN_IN_REQUEST_CODE = 345
    }

    /**
     * Assigned in onCreate before anything reads it; addFragment depends on it for the container
     * id.
     */
    private lateinit var views: ActivityOnboardingBinding

    private val onboardingViewModel: OnboardingViewModel by viewModel()

    /**
     * Fragments are added on top of the earlier ones rather than replacing them. The same fade
     * animations run on entry, on exit, and when the stack is popped.
     */
    private fun addFragment(fragment: OnboardingFragment, addToBackStack: Boolean = true) {
        // Replace existing fragment of the same type
        if (supportFragmentManager.findFragmentByTag(fragment.fragmentTag) != null) {
            // popBackStack removes the most recent back-stack transaction, and it is queued rather
            // than run immediately.
            supportFragmentManager.popBackStack()
        }

        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                com.belvaro.lib.ui.R.anim.fade_in,
                com.belvaro.lib.ui.R.anim.fade_out,
                com.belvaro.lib.ui.R.anim.fade_in,
                com.belvaro.lib.ui.R.anim.fade_out
            )
            .add(views.fragmentContainerView.id, fragment, fragment.fragmentTag)

        // Without a back-stack entry, Back cannot undo this add.
        if (addToBackStack) {
            transaction.addToBackStack(null)
            // Reordering is allowed only for transactions that are recorded on the back stack.
            transaction.setReorderingAllowed(true)
        }

        transaction.commit()
    }

    /* -----------------------------------------------------------------------------------------
     * Activity
     * ----------------------------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(views.root)
        // Registers before observing, so the view model has a navigation target before any step is
        // dispatched.
        onboardingViewModel.setActivityNavigation(this)
        // A new observer receives the latest value, so after recreation the current step is
        // dispatched again. The tag check in addFragment then pops the earlier copy first.
        onboardingViewModel.navigationLiveData.observe(this, Observer { navigation ->
            when (navigation) {
                Navigation.ONBOARDING_GENDER -> addFragment(GenderOnboardingFragment())
                Navigation.ONBOARDING_AGE -> addFragment(AgeOnboardingFragment())
                // Each screen has one Navigation value per unit, so the unit is fixed when the
                // fragment is created.
                Navigation.ONBOARDING_WEIGHT_POUNDS -> addFragment(
                    WeightOnboardingFragment.newInstance(
                        Weight.Unit.POUNDS
                    )
                )
                Navigation.ONBOARDING_WEIGHT_KILOGRAMS -> addFragment(
                    WeightOnboardingFragment.newInstance(
                        Weight.Unit.KILOGRAMS
                    )
                )
                Navigation.ONBOARDING_HEIGHT_METERS -> addFragment(
                    HeightOnboardingFragment.newInstance(
                        Length.Unit.METERS
                    )
                )
                Navigation.ONBOARDING_HEIGHT_INCHES -> addFragment(
                    HeightOnboardingFragment.newInstance(
                        Length.Unit.INCHES
                    )
                )
                Navigation.ONBOARDING_STRENGTH_LEVEL_KILOGRAMS -> addFragment(
                    StrengthLevelOnboardingFragment.newInstance(Weight.Unit.KILOGRAMS)
                )
                Navigation.ONBOARDING_STRENGTH_LEVEL_POUNDS -> addFragment(
                    StrengthLevelOnboardingFragment.newInstance(Weight.Unit.POUNDS)
                )
                Navigation.ONBOARDING_PREPARING -> addFragment(PreparingOnboardingFragment())

                /* Non-returnable */
                Navigation.ONBOARDING_GENDER_NON_RETURNABLE -> addFragment(
                    GenderOnboardingFragment(),
                    false
                )
            }
        })
    }

    /* -----------------------------------------------------------------------------------------
     * Options Menu
     * ----------------------------------------------------------------------------------------- */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar Up button uses the same path as system Back, so it pops the fragment
            // stack one step.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* -----------------------------------------------------------------------------------------
     * OnboardingFragment.OnUiInteractionListener
     * ----------------------------------------------------------------------------------------- */
    override fun onPrefillSelected() = onboardingViewModel.onPrefillSelected()

    /**
     * These callbacks only forward events; the next screen is chosen in the view model and emitted
     * through navigationLiveData.
     */
    override fun onSignInSelected() = onboardingViewModel.onSignInSelected()

    override fun onGetStartedSelected() = onboardingViewModel.onGetStartedSelected()

    override fun onGenderSelected(gender: Gender) {
        onboardingViewModel.onGenderSelected(gender)
    }

    override fun onAgeSelected(age: Int) {
        onboardingViewModel.onAgeSelected(age)
    }

    override fun onWeightUnitChanged(weightUnit: Weight.Unit) {
        onboardingViewModel.onWeightUnitChanged(weightUnit)
    }

    override fun onWeightSelected(weight: Weight) {
        onboardingViewModel.onWeightSelected(weight)
    }

    override fun onHeightUnitChanged(lengthUnit: Length.Unit) {
        onboardingViewModel.onHeightUnitChanged(lengthUnit)
    }

    override fun onHeightSelected(height: Length) {
        onboardingViewModel.onHeightSelected(height)
    }

    /**
     * The fragment's workout weight unit is sent to the view model's strength-level unit handler.
     */
    override fun onWorkoutWeightUnitChanged(weightUnit: Weight.Unit) {
        onboardingViewModel.onStrengthLevelWeightUnitChanged(weightUnit)
    }

    override fun onStrengthLevelSelected(strengthLevel: StrengthLevel) {
        onboardingViewModel.onStrengthLevelSelected(strengthLevel)
    }

    /* -----------------------------------------------------------------------------------------
     * OnboardingViewModel.ActivityNavigation
     * ----------------------------------------------------------------------------------------- */
    override fun goToMainActivity() {
        startActivity(GoToAction.mainActivityIntent())
        // Finishing removes onboarding from the task, so Back from the main screen does not return
        // here.
        finish()
    }

    /**
     * The request code makes the sign-in result come back to onActivityResult.
     */
    override fun goToSignInActivity() =
        startActivityForResult(
            GoToAction.signInActivityIntent2(true),
            SIGN_IN_REQUEST_CODE
        )

    /* -----------------------------------------------------------------------------------------
     * Activity Result
     * ----------------------------------------------------------------------------------------- */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are acted on only for this request with RESULT_OK. A cancelled sign-in changes
        // nothing and leaves the current step on screen.
        super.onActivityResult(requestCode, resultCode, data)
        // Successfully signed in
        if (requestCode == SIGN_IN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onboardingViewModel.onSignInSuccess()
        }
    }
}
