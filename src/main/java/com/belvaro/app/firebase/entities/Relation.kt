/*
 * Lists the comparisons a trigger relation can name. isTrue applies one to two values of the same
 * Comparable type, using equals for equality and compareTo for ordering.
 */
package com.belvaro.app.firebase.entities

enum class Relation {
    EQUAL,
    GREATER_THAN,
    GREATER_EQUAL,
    LESS_THAN,
    LESS_EQUAL,
    NOT_EQUAL,
    CONTAINS,
    NOT_CONTAINS;

    fun <T : Comparable<T>> isTrue(val1: T, val2: T): Boolean {
        return when (this) {
            EQUAL -> val1 == val2
            GREATER_THAN -> val1.compareTo(val2) > 0
            GREATER_EQUAL -> val1.compareTo(val2) >= 0
            LESS_THAN -> val1.compareTo(val2) < 0
            LESS_EQUAL -> val1.compareTo(val2) <= 0
            NOT_EQUAL -> val1 != val2
            // These test whether val2 is a substring of val1, so "1.2.3" CONTAINS "1.2" is true.
            // For non-strings both return false.
            CONTAINS -> {
                if (val1 is String && val2 is String) {
                    val1.contains(val2)
                } else {
                    false
                }
            }
            NOT_CONTAINS -> {
                if (val1 is String && val2 is String) {
                    !val1.contains(val2)
                } else {
                    false
                }
            }
        }
    }
}
