/*
 * Hosts the timer settings screen: on first creation it adds a TimerSettingsFragment to the
 * container and records that transaction on the back stack, so back handling treats that single
 * entry as the root screen.
 */
package com.belvaro.feat.settings.timer

import android.os.Bundle
import android.view.MenuItem
import com.belvaro.app.R
import com.belvaro.app.databinding.ActivityTimerSettingsBinding
import com.belvaro.feat.settings.timer.subfragment.TimerSettingsFragment
import com.belvaro.app.BelvaRoActivity

class TimerSettingsActivity : BelvaRoActivity() {

    private lateinit var views: ActivityTimerSettingsBinding

    /**
     * With exactly one entry (the root fragment) the activity finishes instead of popping, which
     * would leave an empty container; deeper entries are popped one at a time.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.backStackEntryCount) {
            0 -> super.onBackPressed()
            1 -> finish()
            else -> supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityTimerSettingsBinding.inflate(layoutInflater)
        setContentView(views.root)

        // The tag lookup finds a fragment the manager restored after recreation, so a second copy
        // is not added.
        if (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_TIMER_SETTINGS) == null)
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .add(views.fragmentContainer.id, TimerSettingsFragment(), TAG_FRAGMENT_TIMER_SETTINGS)
                .addToBackStack(null)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar up arrow runs the same back-stack rules as the back button.
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG_FRAGMENT_TIMER_SETTINGS = "TimerSettingsActivity.TimerSettingsFragment"
    }
}
