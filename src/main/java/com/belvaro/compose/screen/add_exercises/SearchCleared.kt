/*
 * Callback object that tells the activity's view model the search field was cleared.
 */
package com.belvaro.compose.screen.add_exercises

private class SearchCleared(
    private val activity: AddExercisesActivity,
) : Function0<Unit> {
    override operator fun invoke() {
        activity.viewModel.onSearchCleared()
    }
}
