/*
 * Holds a user's profile for Moshi JSON conversion: identifiers, contact and name fields, body
 * measurements and account flags. Every property is nullable or defaulted, so partial JSON still
 * builds an instance.
 */
package com.belvaro.lib.core.temp.data.model.user

import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight

@JsonClass(generateAdapter = true)
data class User(
    var _id: Int = 0,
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
    var receivedHardPaywall: Boolean = false,
    var wasAndroidFreeTrialUsed: Boolean = false,
    var isDirty: Boolean = false
) {
}
