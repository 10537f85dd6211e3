/*
 * Writes an enum as its toString() passed through the outgoing transform. Reads by applying the
 * incoming transform and then valueOf, which throws when no constant matches.
 */
package com.belvaro.common.firebase

import kotlin.reflect.KClass

open class EnumStringConverter<T : Enum<T>>(
        enumClass: KClass<T>,
        toStringTransform: (String) -> String = { it },
        fromStringTransform: (String) -> String = { it }
) : FieldConverter<T, String>(
        { enumVal -> toStringTransform(enumVal.toString()) },
        { strVal -> java.lang.Enum.valueOf(enumClass.java, fromStringTransform(strVal)) }
) {
}
