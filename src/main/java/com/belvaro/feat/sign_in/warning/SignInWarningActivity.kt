/*
 * Hosts the sign-in warning screen. It inflates the layout, sets the toolbar as the action bar
 * with an up arrow, and passes each button press to SignInWarningViewModel. The activity registers
 * itself as the view model's Navigation, so the view model can start sign-in or close this screen,
 * where finish is the Activity's own method. Resume and back-press events are reported to the view
 * model as well.
 */
package com.belvaro.feat.sign_in.warning

import com.belvaro.app.R
import android.os.Bundle
import android.view.MenuItem
import com.belvaro.feat.sign_in.databinding.ActivitySignInWarningBinding
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.app.BelvaRoActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInWarningActivity : BelvaRoActivity(), SignInWarningViewModel.Navigation {

    private lateinit var views: ActivitySignInWarningBinding

    private val viewModel : SignInWarningViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = ActivitySignInWarningBinding.inflate(layoutInflater)
        setContentView(views.root)

        setSupportActionBar(views.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        views.signInButton.setOnClickListener { viewModel.onSignInPressed() }
        views.signUpButton.setOnClickListener { viewModel.onSignUpPressed() }
        views.dontAskAgainButton.setOnClickListener { viewModel.onDontAskAgainPressed() }

        // Reassigned on every creation, so a view model kept across recreation talks to the
        // current activity.
        viewModel.navigation = this
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow reuses back handling, so it also reaches onActivityClosed.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the sign-in screen, so this screen
        // closes once the user is signed in or has dismissed it.
        viewModel.onActivityResumed()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        viewModel.onActivityClosed()
    }

    override fun goToSignInActivity() = startActivity(GoToAction.signInActivityIntent2(false))
}
