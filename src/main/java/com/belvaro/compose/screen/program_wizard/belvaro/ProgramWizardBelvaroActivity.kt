package com.belvaro.compose.screen.program_wizard.belvaro

/**
 * Start destination of the wizard NavHost.
 */
const val ROUTE_CHOOSE_TEMPLATE = "choose_template"

const val ROUTE_MAX_LIFTS = "max_lifts"

const val ROUTE_CHOOSE_ASSISTANCE = "choose_assistance"
const val ROUTE_INCREMENTS = "increments"
const val ROUTE_REPLACE_EXERCISES = "replace_exercises"
/**
 * Navigated to from replaceExerciseSignal; differs from ROUTE_REPLACE_EXERCISES only by the
 * trailing s.
 */
const val ROUTE_REPLACE_EXERCISE = "replace_exercise"
const val ROUTE_CHANGE_WEIGHTS = "change_weights"

const val ROUTE_GET_STARTED = "get_started"
