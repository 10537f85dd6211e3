/*
 * Callback object that passes each new search text to the view model unchanged, without filtering
 * or trimming.
 */
package com.belvaro.compose.screen.add_exercises

private class SearchQueryChanged(private val activity: AddExercisesActivity) :
    Function1<String, Unit> {
    override operator fun invoke(newSearchQuery: String) {
        activity.viewModel.onSearchQueryChanged(newSearchQuery)
    }
}
