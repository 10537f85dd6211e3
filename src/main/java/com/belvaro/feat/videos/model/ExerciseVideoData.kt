/*
 * Holds the base address that short exercise video paths are built from.
 */
package com.belvaro.feat.videos.model

const val SHORT_VIDEO_BASE_URL = "https://videos.cdn.example/android/"
