/*
 * Stores a List<Int> as one comma-separated string: null stays null, an empty string gives an
 * empty list, and non-integer parts throw NumberFormatException.
 */
package com.belvaro.lib.core.temp.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class IntListMoshiAdapter {
    @FromJson
    fun fromJson(intListString: String?): List<Int>? =
        intListString?.let { if (it.isEmpty()) emptyList() else it.split(",").map(String::toInt) }

    @ToJson
    fun toJson(intList: List<Int>?): String? = intList?.joinToString(separator = ",")
}
