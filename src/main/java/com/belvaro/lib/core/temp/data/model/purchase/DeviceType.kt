package com.belvaro.lib.core.temp.data.model.purchase

/**
 * Platform the purchase was made on. Stored by name, so the constants keep their spelling.
 */
enum class DeviceType {
    /**
     * valueOf is case-sensitive, so stored names must match "iOS" exactly.
     */
    Android, iOS
}
