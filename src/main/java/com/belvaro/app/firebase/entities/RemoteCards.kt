/*
 * Two fixed card identifier strings, kept as compile-time constants.
 */
package com.belvaro.app.firebase.entities

const val ID_ANDROID_PRO = "androidPro"
const val ID_RATE_APP = "androidRateApp"
