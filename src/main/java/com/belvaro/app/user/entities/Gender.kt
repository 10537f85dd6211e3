/*
 * Enum listing the four gender choices, including an undisclosed option.
 */
package com.belvaro.app.user.entities

enum class Gender {
    MALE, FEMALE, OTHER, UNDISCLOSED
}
