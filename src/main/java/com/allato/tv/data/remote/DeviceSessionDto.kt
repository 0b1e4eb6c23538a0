/*
 * Serializable device-session record whose snake_case JSON keys map onto camelCase properties
 * through @SerialName annotations.
 */
package com.allato.tv.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the listed defaults, and restrictedUntil and blockReason stay null unless
 * the input supplies them.
 */
@Serializable
data class DeviceSessionDto(
    @SerialName("device_id") val deviceId: String = "",
    @SerialName("device_name") val deviceName: String = "Android Phone",
    @SerialName("app_version") val appVersion: String = "1.0.0",
    @SerialName("last_activity") val lastActivity: String = "Online",
    val status: String = "ACTIVE",
    @SerialName("restricted_until") val restrictedUntil: String? = null,
    @SerialName("block_reason") val blockReason: String? = null,
)
