/*
 * Holds one app release decoded from JSON, with @SerialName mapping the snake_case keys to Kotlin
 * properties.
 */
package com.allato.tv.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, versionName, versionCode, downloadUrl or sha256Checksum is absent, while
 * any other missing key takes its default, so an absent status reads as PUBLISHED.
 */
@Serializable
data class AppReleaseDto(
    val id: String,
    @SerialName("version_name") val versionName: String,
    @SerialName("version_code") val versionCode: Int,
    @SerialName("file_size_bytes") val fileSizeBytes: Long = 19_200_000L,
    @SerialName("download_url") val downloadUrl: String,
    @SerialName("sha256_checksum") val sha256Checksum: String,
    @SerialName("release_notes") val releaseNotes: String = "",
    @SerialName("min_supported_version_code") val minSupportedVersionCode: Int = 100,
    @SerialName("update_priority") val updatePriority: Int = 1,
    @SerialName("is_mandatory") val isMandatory: Boolean = false,
    @SerialName("package_id") val packageId: String = "com.allato.tv",
    @SerialName("signing_cert_sha256") val signingCertSha256: String = "",
    val status: String = "PUBLISHED",
)
