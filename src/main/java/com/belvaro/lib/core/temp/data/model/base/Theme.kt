/*
 * Theme choice: an automatic option beside the two fixed LIGHT and DARK ones.
 */
package com.belvaro.lib.core.temp.data.model.base

enum class Theme {
  AUTO, LIGHT, DARK
}
