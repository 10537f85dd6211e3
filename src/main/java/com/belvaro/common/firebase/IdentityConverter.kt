/*
 * Returns values unchanged in both directions, as done for the string keys in
 * MapStringModelConverter.
 */
package com.belvaro.common.firebase

class IdentityConverter<T> : FieldConverter<T, T>({ it }, { it })
