/*
 * Supplies the two pages of the workout pager: working sets at position 0 and warmup sets at
 * position 1. Data arrives through update, which stores the exercises, body weight and definition
 * id and then rebinds. Until both exercises and body weight are set, the pager has no pages.
 * Created fragments are cached in the two public fields, and fragments the FragmentManager
 * restores under the tags f0 and f1 are reused and given the current data instead of being
 * recreated.
 */
package com.belvaro.feat.workout.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import com.belvaro.app.R
import com.belvaro.feat.workout.subfragment.log_warmup_sets.LogWarmupSetsFragment
import com.belvaro.feat.workout.subfragment.log_working_sets.LogWorkingSetsFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class WorkoutViewPagerAdapter(
        private val fragmentManager: FragmentManager,
        lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var exercises: List<Exercise>? = null
    private var bodyWeight: Weight? = null
    private var workoutDefinitionId: String? = null

    /**
     * Both pages need exercises and body weight, so reporting zero items stops createFragment from
     * running before update.
     */
    override fun getItemCount(): Int {
        return if (exercises == null || bodyWeight == null) {
            0
        } else {
            2
        }
    }

    override fun createFragment(position: Int): Fragment {
        val exercises = this.exercises ?: throw IllegalStateException("Exercises not set!")
        val bodyWeight = this.bodyWeight ?: throw IllegalStateException("Body weight not set!")

        return when (position) {
            0 -> {
                if (logWorkingSetsFragment == null) {
                    // f0 and f1 are the tags FragmentStateAdapter gives its fragments when item
                    // ids equal positions, which holds here because getItemId is not overridden; a
                    // restored fragment found this way is refreshed with the current data.
                    logWorkingSetsFragment = (fragmentManager.findFragmentByTag("f0") as LogWorkingSetsFragment?)
                        ?.also {
                            it.updateExercises(exercises, workoutDefinitionId)
                            it.updateBodyWeight(bodyWeight)
                        }
                }

                if (logWorkingSetsFragment == null) {
                    // New fragments get their data through newInstance; workoutDefinitionId is set
                    // on the fragment directly, as its view model can't be reached before attach.
                    logWorkingSetsFragment = LogWorkingSetsFragment.newInstance(exercises, bodyWeight)
                        .also { it.workoutDefinitionId = workoutDefinitionId }
                }

                // This is non-null here, being either the cached or restored fragment or the one
                // just created.
                logWorkingSetsFragment!!
            }
            1 -> {
                if (logWarmupSetsFragment == null) {
                    logWarmupSetsFragment = (fragmentManager.findFragmentByTag("f1") as LogWarmupSetsFragment?)
                        ?.also { it.updateExercises(exercises) }
                }

                if (logWarmupSetsFragment == null) {
                    logWarmupSetsFragment = LogWarmupSetsFragment.newInstance(exercises)
                }

                logWarmupSetsFragment!!
            }
            else -> throw IllegalStateException("Unknown position: $position!")
        }
    }

    /**
     * Every position other than 0 gets the warmup title.
     */
    fun getPageTitle(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.fragmentLogWorkout_title)
            else -> context.getString(R.string.fragmentWarmup_title)
        }
    }

    override fun onBindViewHolder(
            holder: FragmentViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // After the default bind, both fragments the manager currently holds are given the latest
        // data, so an update reaches pages that already exist and not only new ones.
        super.onBindViewHolder(holder, position, payloads)

        val exercises = this.exercises ?: throw IllegalStateException("Exercises not set!")
        val bodyWeight = this.bodyWeight ?: throw IllegalStateException("Body weight not set!")

        (fragmentManager.findFragmentByTag("f0") as LogWorkingSetsFragment?)
            ?.also {
                logWorkingSetsFragment = it
                it.updateExercises(exercises, workoutDefinitionId)
                logWorkingSetsFragment?.updateBodyWeight(bodyWeight)
            }

        (fragmentManager.findFragmentByTag("f1") as LogWarmupSetsFragment?)
            ?.also {
                logWarmupSetsFragment = it
                it.updateExercises(exercises)
            }
    }

    /**
     * workoutDefinitionId defaults to null, so a call that leaves it out clears any earlier id.
     */
    fun update(exercises: List<Exercise>, bodyWeight: Weight, workoutDefinitionId: String? = null) {
        this.exercises = exercises
        this.bodyWeight = bodyWeight
        this.workoutDefinitionId = workoutDefinitionId
        notifyDataSetChanged()
    }

    /**
     * This holds the working-sets page once it has been created, or once it has been found by tag
     * during a bind.
     */
    var logWorkingSetsFragment: LogWorkingSetsFragment? = null

    var logWarmupSetsFragment: LogWarmupSetsFragment? = null
}
