package com.belvaro.compose.screen.program_setup

/**
 * Navigation route keys for the program setup screens; each must be unique.
 */
const val ROUTE_PROGRAM_SUMMARY = "program_summary"

const val ROUTE_ASSISTANCE_WORK = "assistance_work"

const val ROUTE_INCLINE_OHP = "incline_ohp"

const val ROUTE_PROGRAM_INFO = "program_info"
