package com.belvaro.common.firebase

/**
 * Marks a model property that is not part of the stored Firebase data, such as the model's own path.
 * Kept at runtime so it can be read by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class FirebaseIgnore
