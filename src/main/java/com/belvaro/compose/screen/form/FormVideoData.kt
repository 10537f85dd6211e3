/*
 * Declares one top-level constant holding a base URL for short videos.
 */
package com.belvaro.compose.screen.form

const val SHORT_VIDEO_BASE_URL = "https://media.cdn.example/android/"
