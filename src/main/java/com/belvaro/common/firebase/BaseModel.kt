package com.belvaro.common.firebase

/**
 * A base wrapper model class for Firebase entities
 */
abstract class BaseModel {

    open val __converters: Map<*, *> = HashMap<Any, Any>()

    @FirebaseIgnore
    open var path: String? = null

    /**
     * Empty by default; subclasses override it for post-deserialization work.
     */
    open fun onDeserialize() {
        // Noop
    }
}
