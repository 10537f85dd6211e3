package com.belvaro.app.user.entities

import com.belvaro.common.entities.Weight
import com.belvaro.common.firebase.BaseModel

/**
 * How many plates of one weight the user has.
 */
data class PlateCount(
    var weight: Weight = Weight(),
    var count: Int = 0
) : BaseModel()
