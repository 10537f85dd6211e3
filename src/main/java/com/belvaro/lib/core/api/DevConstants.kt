/*
 * Holds a compile-time flag marking whether this build is an internal release.
 */
package com.belvaro.lib.core.api

const val IS_INTERNAL_RELEASE = false
