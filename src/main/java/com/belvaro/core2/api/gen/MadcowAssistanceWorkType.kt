/*
 * Defines the two assistance work options as a fixed enum.
 */
package com.belvaro.core2.api.gen

enum class MadcowAssistanceWorkType {
    ORIGINAL_MADCOW,

    ORIGINAL_SL
}
