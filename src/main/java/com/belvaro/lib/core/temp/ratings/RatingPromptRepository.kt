/*
 * Decides whether to ask the user for a rating, using the newest workout in the database and the
 * prompt history in the prefs repository. The notify methods write that history, and
 * shouldRatingPromptBeDisplayed reads it back. Each shown prompt must be reported, or the wait
 * before the next prompt never grows.
 */
package com.belvaro.lib.core.temp.ratings

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAllSetsDone
import com.belvaro.lib.core.temp.data.util.time.today

class RatingPromptRepository(
    private val databaseRepository: DatabaseRepository,
    private val ratingPromptPrefsRepository: RatingPromptPrefsRepository
) {

    fun notifyRatingPromptDisplayed() {
        ratingPromptPrefsRepository.updateOnPromptShown()
    }

    fun notifyWorkoutDone() {
        ratingPromptPrefsRepository.markAnyWorkoutDoneAsTrue()
    }

    fun reset() {
        ratingPromptPrefsRepository.reset()
    }

    suspend fun shouldRatingPromptBeDisplayed(): Boolean {
        // The newest workout is the one with the largest start, and a missing start counts as 0.
        // With no workouts there is no prompt.
        val latestWorkout: Workout = databaseRepository.getAllWorkouts()
            .maxByOrNull { it.start ?: 0L } ?: return false

        if (!latestWorkout.areAllSetsDone() || !ratingPromptPrefsRepository.isAnyWorkoutDone()) {
            return false
        }

        val lastPromptDate: Long = ratingPromptPrefsRepository.getLastPromptDate()
        // A stored 0 means no prompt has been shown yet, so the first prompt needs no wait.
        if (lastPromptDate == 0L) {
            return true
        }

        val numberOfShownRatingPrompts = ratingPromptPrefsRepository.getNumberOfShownRatingPrompts()
        // Integer division floors to whole days. For example, 20.9 days gives 20, so after two
        // prompts the answer stays false until day 21.
        val daysFromLastPrompt = (today() - lastPromptDate) / MILLIS_IN_DAY
        // The more prompts were already shown, the longer the wait before the next one
        return when (numberOfShownRatingPrompts) {
            1 -> daysFromLastPrompt >= 7
            2 -> daysFromLastPrompt >= 21
            3 -> daysFromLastPrompt >= 55
            4 -> daysFromLastPrompt >= 90
            5 -> daysFromLastPrompt >= 144
            6 -> daysFromLastPrompt >= 233
            else -> daysFromLastPrompt >= 365
        }
    }

    companion object {
        /**
         * 86,400,000 ms fits in an Int.
         */
        private const val MILLIS_IN_DAY = 1000 * 60 * 60 * 24
    }

}
