// Stand-in for com.google.firebase.database (Firebase Realtime Database), which no package
// registry serves. It is not the real library: see FirebaseDatabase.kt.
package com.google.firebase.database

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * The value at one location when it was read: null, a String, Long, Double, Boolean, or a Map or
 * List of those. It is a copy, so changing it changes nothing stored.
 */
class DataSnapshot internal constructor(
    val key: String?,
    val value: Any?,
) {
    fun exists(): Boolean = value != null

    /** The value as the type [typeIndicator] was declared with, e.g. Map<String, Any>. */
    fun <T> getValue(typeIndicator: GenericTypeIndicator<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return convert(value, typeIndicator.type) as T?
    }

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        val raw: Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is WildcardType -> return convert(value, type.upperBounds[0])
            else -> Any::class.java
        }
        fun argument(i: Int): Type = (type as? ParameterizedType)?.actualTypeArguments?.get(i) ?: Any::class.java
        return when {
            raw == Any::class.java -> value
            Map::class.java.isAssignableFrom(raw) -> expect<Map<*, *>>(value, "a Map")
                .entries.associateTo(HashMap<String, Any?>()) { (k, v) -> k.toString() to convert(v, argument(1)) }
            raw.isAssignableFrom(List::class.java) -> expect<List<*>>(value, "a List").map { convert(it, argument(0)) }
            raw == String::class.java -> expect<String>(value, "a String")
            raw == java.lang.Boolean::class.java || raw == java.lang.Boolean.TYPE -> expect<Boolean>(value, "a Boolean")
            raw == java.lang.Long::class.java || raw == java.lang.Long.TYPE -> expect<Number>(value, "a number").toLong()
            raw == Integer::class.java || raw == Integer.TYPE -> expect<Number>(value, "a number").toInt()
            raw == java.lang.Double::class.java || raw == java.lang.Double.TYPE -> expect<Number>(value, "a number").toDouble()
            raw == java.lang.Float::class.java || raw == java.lang.Float.TYPE -> expect<Number>(value, "a number").toFloat()
            raw == Number::class.java -> expect<Number>(value, "a number")
            else -> throw DatabaseException(
                "Cannot read a $type: this stand-in reads maps, lists, strings, numbers and booleans"
            )
        }
    }

    private inline fun <reified V> expect(value: Any, what: String): V =
        value as? V ?: throw DatabaseException("Expected $what while deserializing, but got a ${value.javaClass}")
}

/**
 * Subclass this (e.g. `object : GenericTypeIndicator<Map<String, Any>>() {}`) to read a value
 * as a generic type; the subclass keeps the type argument at run time.
 */
abstract class GenericTypeIndicator<T> {
    internal val type: Type
        get() = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
            ?: throw DatabaseException("GenericTypeIndicator must be subclassed with a type argument")
}

/** Receives the value at a location: once, or after every change. */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

/** Why a read was refused. The in-memory store refuses nothing, so it never reports one. */
class DatabaseError internal constructor(val code: Int, val message: String, val details: String = "") {
    fun toException(): DatabaseException = DatabaseException("Firebase Database error: $message")
}

/** A value that cannot be stored or read as asked. */
class DatabaseException(message: String) : RuntimeException(message)
