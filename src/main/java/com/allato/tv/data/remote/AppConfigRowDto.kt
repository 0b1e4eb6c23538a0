/*
 * Serializable key-value row whose fields decode to empty strings when missing.
 */
package com.allato.tv.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigRowDto(
    val key: String = "",
    val value: String = "",
)
