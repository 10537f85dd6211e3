/*
 * Weight units, with a switch to the opposite unit and a locale-based default that picks pounds
 * for US, LR and MM.
 */
package com.belvaro.common.entities

import java.util.Locale

enum class WeightUnit {
    KG, LB;

    fun other() = when(this) {
        KG -> LB
        LB -> KG
    }

    companion object {
        // Countries that use imperial units default to pounds
        @JvmStatic
        fun getDefault(): WeightUnit {
            return when (Locale.getDefault().country.uppercase(Locale.US)) {
                "US", "LR", "MM" -> LB
                else -> KG
            }
        }
    }
}
