/*
 * Orders history entries newest date first by passing the two arguments to compareValues in
 * swapped order.
 */
package com.belvaro.compose.screen.edit_exercise_2

private class DateDescendingComparator : Comparator<EditExerciseViewModel2.ExerciseHistoryEntry> {

    /**
     * With dates valued 2 and 5, compareValues(5, 2) is positive, so the 5 entry sorts first; a
     * null date sorts after all non-null dates.
     */
    override fun compare(o1: EditExerciseViewModel2.ExerciseHistoryEntry, o2: EditExerciseViewModel2.ExerciseHistoryEntry): Int =
        compareValues(o2.date, o1.date)
}
