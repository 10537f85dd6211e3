/*
 * Pairs a Weight with an integer count, as JSON through a generated Moshi adapter and as a
 * Parcelable.
 */
package com.belvaro.lib.core.temp.data.model.settings

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Weight
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlateCount(
    val weight: Weight,
    val count: Int
) : Parcelable
