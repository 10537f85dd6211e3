/*
 * Gender of the user, kept in the user table as JSON text.
 */
package com.belvaro.lib.core.temp.data.model.base

enum class Gender {
  MALE, FEMALE, OTHER, UNDISCLOSED,
}
