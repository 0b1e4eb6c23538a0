/*
 * Serializable sports-category record read with snake_case keys, defaulting sortOrder to 100 and
 * isActive to true when absent, then mapped to SportCategory.
 */
package com.allato.tv.data.models

import com.allato.tv.domain.models.SportCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SportsCategoryDto(
    val id: String,
    val slug: String,
    val name: String,
    @SerialName("sort_order") val sortOrder: Int = 100,
    @SerialName("is_active") val isActive: Boolean = true,
) {
    /**
     * isActive is not carried into the domain object.
     */
    fun toDomain() = SportCategory(
        id = id,
        slug = slug,
        name = name,
        sortOrder = sortOrder,
    )
}
