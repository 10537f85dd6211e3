package com.belvaro.core2.api.gen

/**
 * Body area categories for BelvaRo assistance work.
 */
enum class BelvaRoAssistanceWorkType {
    CHEST,
    BACK,
    UPPER_BODY,
    ARMS,
    CALVES,
    ABS
}
