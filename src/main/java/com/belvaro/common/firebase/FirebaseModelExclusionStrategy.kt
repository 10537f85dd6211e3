/*
 * A Gson exclusion strategy that keeps every class but skips any field whose same-named Kotlin
 * member property fails useModelProperty.
 */
package com.belvaro.common.firebase

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import kotlin.reflect.full.memberProperties

class FirebaseModelExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean = false

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        // The !! throws when the declaring class has no Kotlin member property with the field's
        // name.
        val memberProperty = f.declaringClass.kotlin.memberProperties.find { it.name == f.name }!!
        return !useModelProperty(memberProperty)
    }
}
