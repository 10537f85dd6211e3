/*
 * User profile data read and written as JSON through a generated Moshi adapter. Every property has
 * a default, so missing keys become 0, null or false. Only _id is fixed after construction, and
 * all other properties can be changed.
 */
package com.belvaro.lib.core.data.model.user

import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.data.model.base.Gender
import com.belvaro.lib.core.data.model.base.Length
import com.belvaro.lib.core.data.model.base.Weight

@JsonClass(generateAdapter = true)
data class User(val _id: Int = 0,
                var id: String? = null,
                var email: String? = null,
                var created: Long? = null,
                var firstName: String? = null,
                var lastName: String? = null,
                var avatar: String? = null,
                var age: Int? = null,
                var gender: Gender? = null,
                var weight: Weight? = null,
                var height: Length? = null,
                var isDirty: Boolean = false)
