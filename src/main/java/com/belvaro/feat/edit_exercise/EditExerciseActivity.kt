/*
 * Hosts the exercise editor in a single container. onCreate reads an Exercise and an optional
 * preview Weight from the launching intent, and only when an exercise is present does it add
 * EditExerciseMasterFragment with fade animations and one back-stack entry. Back handling counts
 * back-stack entries so that leaving the editor closes the activity rather than emptying the
 * container, and the toolbar up button goes through the same path.
 */
package com.belvaro.feat.edit_exercise

import android.os.Bundle
import android.view.MenuItem

import com.belvaro.feat.edit_exercise.databinding.ActivityEditExerciseBinding
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.EditExerciseMasterFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.ui.activity.BelvaRoActivity

class EditExerciseActivity : BelvaRoActivity() {

    private lateinit var views: ActivityEditExerciseBinding

    companion object {
        private const val TAG_FRAGMENT_EDIT_EXERCISE = "EditExerciseActivity.EditExerciseFragment"
    }

    private fun showOrRestoreEditExerciseFragment(exercise: Exercise, weightLast: Weight?) {
        // A fragment already registered under the tag, such as one the fragment manager restored
        // after recreation, is reused and no transaction runs, so a second copy is never stacked
        // in the container.
        supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_EDIT_EXERCISE) ?: EditExerciseMasterFragment.newInstance(exercise, weightLast)
            .also {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                    .add(
                        views.fragmentContainer.id,
                        it,
                        TAG_FRAGMENT_EDIT_EXERCISE
                    )
                    .addToBackStack(null)
                    .commit()
            }
    }

    override fun onBackPressed() {
        // With one entry, only the editor fragment is on the stack, and popping it would leave an
        // empty screen, so the activity finishes; with zero (no exercise extra) the default
        // behaviour applies.
        when (supportFragmentManager.backStackEntryCount) {
            0 -> super.onBackPressed()
            1 -> finish()
            else -> {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityEditExerciseBinding.inflate(layoutInflater)
        setContentView(views.root)

        val exercise: Exercise? = intent?.getParcelableExtra("EditExerciseActivity.Exercise")
        val weightLast: Weight? = intent?.getParcelableExtra("EditExerciseActivity.PreviewWeight")
        // Without the exercise extra nothing is added and the container stays empty.
        exercise?.let {
            showOrRestoreEditExerciseFragment(it, weightLast)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
