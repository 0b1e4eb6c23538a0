/*
 * Immutable value for one live channel: name and logo, language and category each as a code plus a
 * name, stream protocol, DRM scheme and defaulted status flags.
 */
package com.allato.tv.domain.models

data class LiveChannel(
    val id: String,
    val name: String,
    val logoUrl: String,
    val languageCode: String,
    val languageName: String,
    val categorySlug: String,
    val categoryName: String,
    val protocol: String,
    val drmScheme: String,
    val isLive: Boolean = true,
    val isActive: Boolean = true,
    val isPublic: Boolean = true,
    val isFavorite: Boolean = false,
    val isDevelopmentSample: Boolean = true
)
