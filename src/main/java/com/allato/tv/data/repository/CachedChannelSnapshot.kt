/*
 * Flat, module-internal serializable channel record whose fields all lack defaults, so decoding
 * fails if any key is missing.
 */
package com.allato.tv.data.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class CachedChannelSnapshot(
    val id: String,
    val name: String,
    val logoUrl: String,
    val languageCode: String,
    val languageName: String,
    val categorySlug: String,
    val categoryName: String,
    val protocol: String,
    val drmScheme: String,
)
