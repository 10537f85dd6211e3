package com.belvaro.compose.screen.program_wizard.madcow

/**
 * The graph's start destination. These strings are navigation routes, so renaming one breaks every
 * navigate call that uses it.
 */
const val ROUTE_CHOOSE_TEMPLATE = "choose_template"

const val ROUTE_INCREMENTS = "increments"

const val ROUTE_REPLACE_EXERCISES = "replace_exercises"

const val ROUTE_CHOOSE_ASSISTANCE = "choose_assistance"

const val ROUTE_SET_INTERVALS = "set_intervals"

const val ROUTE_GET_STARTED = "get_started"

const val ROUTE_MAX_LIFTS = "max_lifts"

const val ROUTE_CHANGE_WEIGHTS = "change_weights"
