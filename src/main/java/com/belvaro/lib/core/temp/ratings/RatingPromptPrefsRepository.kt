/*
 * Keeps rating-prompt history in its own private preferences file: the date of the last prompt,
 * how many prompts have been shown, and whether any workout was done. The file is opened lazily on
 * first use. updateOnPromptShown records the count and today's date in one edit, and reset clears
 * all three values.
 */
package com.belvaro.lib.core.temp.ratings

import android.content.Context

import com.belvaro.lib.core.temp.data.util.time.today

class RatingPromptPrefsRepository(
    private val context: Context
) {
    /**
     * Opened only when first accessed, so constructing the repository does no preferences lookup.
     */
    private val preferences by lazy { context.getSharedPreferences(KEY_RATING_PROMPT, Context.MODE_PRIVATE) }

    companion object {
        private const val KEY_RATING_PROMPT = "sl_rating_prompt"

        private const val KEY_RATING_PROMPT_LAST_DATE = "sl_rating_prompt_last_date"
        private const val KEY_RATING_PROMPT_NUMBER_OF_SHOWN_PROMPTS = "sl_rating_prompt_number_of_shown_prompts"
        private const val KEY_RATING_PROMPT_ANY_WORKOUT_DONE = "sl_rating_prompt_any_workout_done"
    }

    /**
     * Returns 0 when no prompt has been recorded yet.
     */
    fun getLastPromptDate(): Long {
        return preferences.getLong(KEY_RATING_PROMPT_LAST_DATE, 0)
    }

    fun getNumberOfShownRatingPrompts(): Int {
        return preferences.getInt(KEY_RATING_PROMPT_NUMBER_OF_SHOWN_PROMPTS, 0)
    }

    fun isAnyWorkoutDone() : Boolean {
        return preferences.getBoolean(KEY_RATING_PROMPT_ANY_WORKOUT_DONE, false)
    }

    /**
     * Marks that the user has done a workout.
     */
    fun markAnyWorkoutDoneAsTrue(){
        preferences.edit()
            .putBoolean(KEY_RATING_PROMPT_ANY_WORKOUT_DONE, true)
            .apply()
    }

    fun reset(){
        // clear() removes every key, so the getters fall back to 0, 0 and false.
        preferences.edit().clear().apply()
    }

    fun updateOnPromptShown() {
        // For example, a stored 2 becomes 3; with nothing stored the count starts at 0 and 1 is
        // written.
        val newNumberOfShownRatingPrompts = getNumberOfShownRatingPrompts() + 1
        preferences.edit()
            .putLong(KEY_RATING_PROMPT_LAST_DATE, today())
            .putInt(KEY_RATING_PROMPT_NUMBER_OF_SHOWN_PROMPTS, newNumberOfShownRatingPrompts)
            .apply()
    }
}
