package com.belvaro.app.compose.screen.form

/**
 * Ends with a slash, so a file name can be appended directly.
 */
const val SHORT_VIDEO_BASE_URL = "https://videos.example/android/"
