package com.belvaro.common.firebase

import kotlin.reflect.KClass

/**
 * Stores an enum by its constant name and reads it back with valueOf; an unknown name throws
 * IllegalArgumentException.
 */
open class EnumConverter<T : Enum<T>>(enumClass: KClass<T>) : FieldConverter<T, String>(
        { enumVal -> enumVal.name },
        { strVal -> java.lang.Enum.valueOf(enumClass.java, strVal) }
)
