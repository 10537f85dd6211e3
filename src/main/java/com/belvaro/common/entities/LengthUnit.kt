package com.belvaro.common.entities

import java.util.Locale

enum class LengthUnit {
    M, IN;

    companion object {
        // Countries that use imperial units default to inches
        @JvmStatic
        fun getDefault(): LengthUnit {
            // A locale with no region has an empty country and falls to M.
            return when (Locale.getDefault().country.uppercase(Locale.US)) {
                "US", "LR", "MM" -> IN
                else -> M
            }
        }
    }
}
