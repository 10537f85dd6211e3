/*
 * Marker annotation for properties, kept at runtime so reflection can detect it.
 */
package com.belvaro.common.firebase

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class MapExclude
