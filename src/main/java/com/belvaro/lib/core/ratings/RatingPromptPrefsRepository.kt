/*
 * Keeps rating-prompt state in a private SharedPreferences file: when a prompt was last shown, how
 * many have been shown, and whether any workout has been done. Until something is written, reads
 * return 0, 0 and false. reset clears all three together. Writes use apply, so later reads through
 * the same preferences object see them at once while the disk write happens in the background.
 */
package com.belvaro.lib.core.ratings

import android.content.Context
import android.content.SharedPreferences
import com.belvaro.lib.core.data.util.time.today

class RatingPromptPrefsRepository(private val context: Context) {

    /**
     * Opened lazily, so the file is only loaded on first read or write.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(KEY_RATING_PROMPT, Context.MODE_PRIVATE)
    }

    fun getLastPromptDate(): Long {
        return preferences.getLong(KEY_RATING_PROMPT_LAST_DATE, 0L)
    }

    fun getNumberOfShownRatingPrompts(): Int {
        return preferences.getInt(KEY_RATING_PROMPT_NUMBER_OF_SHOWN_PROMPTS, 0)
    }

    fun isAnyWorkoutDone(): Boolean {
        return preferences.getBoolean(KEY_RATING_PROMPT_ANY_WORKOUT_DONE, false)
    }

    fun markAnyWorkoutDoneAsTrue() {
        preferences.edit()
            .putBoolean(KEY_RATING_PROMPT_ANY_WORKOUT_DONE, true)
            .apply()
    }

    fun reset() {
        preferences.edit()
            .clear()
            .apply()
    }

    fun updateOnPromptShown() {
        val numberOfShownPrompts = getNumberOfShownRatingPrompts()
        // The date and the incremented count go in one edit, so they stay consistent, for example
        // 2 becomes 3 with the new date.
        preferences.edit()
            .putLong(KEY_RATING_PROMPT_LAST_DATE, today())
            .putInt(KEY_RATING_PROMPT_NUMBER_OF_SHOWN_PROMPTS, numberOfShownPrompts + 1)
            .apply()
    }

    companion object {
        private const val KEY_RATING_PROMPT = "sl_rating_prompt"
        private const val KEY_RATING_PROMPT_NUMBER_OF_SHOWN_PROMPTS =
            "sl_rating_prompt_number_of_shown_prompts"
        private const val KEY_RATING_PROMPT_LAST_DATE = "sl_rating_prompt_last_date"
        private const val KEY_RATING_PROMPT_ANY_WORKOUT_DONE =
            "sl_rating_prompt_any_workout_done"
    }

}
