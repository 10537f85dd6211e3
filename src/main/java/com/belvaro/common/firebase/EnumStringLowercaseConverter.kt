/*
 * Stores enum values lowercased and uppercases them before lookup, so ACTIVE is written as active.
 */
package com.belvaro.common.firebase

import kotlin.reflect.KClass

open class EnumStringLowercaseConverter<T : Enum<T>>(enumClass: KClass<T>) :
        EnumStringConverter<T>(enumClass, { it.lowercase() }, { it.uppercase() })
