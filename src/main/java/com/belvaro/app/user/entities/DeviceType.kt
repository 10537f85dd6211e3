/*
 * Enum listing the two device platforms, Android and iOS.
 */
package com.belvaro.app.user.entities

enum class DeviceType {
    Android, iOS
}
