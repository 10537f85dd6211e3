/*
 * Holds a body profile parsed from legacy JSON: weight, age and height as strings, with units and
 * gender as codes. Each new instance takes its weight unit and height unit from the current
 * OldSettings. fromJson then overwrites only the fields present in the JSON. Height unit codes are
 * 0 for metric and 1 for imperial, and gender stays -1 when absent.
 */
package com.belvaro.app.migration

import com.belvaro.common.entities.WeightUnit
import com.belvaro.common.utils.Log
import org.json.JSONException
import org.json.JSONObject

class OldProfileInfo {
    var weight: String? = null
    var age: String? = null
    var height: String? = null
    /**
     * Has no initializer; init assigns it from OldSettings.getWeightUnit().
     */
    var weightUnit: WeightUnit
    var heightUnit: Int = 0
    var gender = -1

    companion object {
        private val defaultMetricCode = 0
        private var defaultImperialCode = 1
        private val metricHeightUnitCode = 0
        private var imperialHeightUnitCode = 1

        fun getDefaultMetric(): Int {
            return defaultMetricCode
        }

        fun getDefaultImperial(): Int {
            return defaultImperialCode
        }

        fun getMetricHeightUnit(): Int {
            return metricHeightUnitCode
        }

        fun getImperialHeightUnit(): Int {
            return imperialHeightUnitCode
        }

        /**
         * Returns null when the text isn't a JSON object or a present field can't be read as the
         * expected type.
         */
        fun fromJson(s: String): OldProfileInfo? {
            try {
                val json = JSONObject(s)
                val profileInfo = OldProfileInfo()

                if (json.has("age")) profileInfo.age = json.getString("age")
                if (json.has("weight")) profileInfo.weight = json.getString("weight")
                if (json.has("height")) profileInfo.height = json.getString("height")
                if (json.has("gender")) profileInfo.gender = json.getInt("gender")
                // Codes other than 1 or 2 become KG through fromLegacyUnitCode.
                if (json.has("weightUnit")) profileInfo.weightUnit = json.getInt("weightUnit").fromLegacyUnitCode()
                if (json.has("heightUnit")) profileInfo.heightUnit = json.getInt("heightUnit")

                return profileInfo
            } catch (e: JSONException) {
                Log.error("OldProfileInfo", "Failed to create OldProfileInfo from json", e)
            }
            return null
        }
    }

    init {
        // Runs for every instance, including the one fromJson builds. Missing units therefore
        // reflect settings at parse time.
        val heightUnit = if (OldSettings.isMetric()) getMetricHeightUnit() else getImperialHeightUnit()
        this.weightUnit = OldSettings.getWeightUnit()
        this.heightUnit = heightUnit
    }
}
