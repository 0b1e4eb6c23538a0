/*
 * One sport category with an id, slug, display name and sort position; the companion supplies a
 * fixed default list whose sortOrder runs from 1 to 8.
 */
package com.allato.tv.domain.models

data class SportCategory(
    val id: String,
    val slug: String,
    val name: String,
    val sortOrder: Int
) {
    companion object {
        /**
         * Slug kept as a constant; the defaults use it for the catch-all entry, which is placed
         * last.
         */
        const val SLUG_ALL_SPORTS = "all_sports"

        val DEFAULT_CATEGORIES = listOf(
            SportCategory("sport_1", "cricket", "Cricket", 1),
            SportCategory("sport_2", "football", "Football", 2),
            SportCategory("sport_3", "hockey", "Hockey", 3),
            SportCategory("sport_4", "volleyball", "Volleyball", 4),
            SportCategory("sport_5", "basketball", "Basketball", 5),
            SportCategory("sport_6", "kabaddi", "Kabaddi", 6),
            SportCategory("sport_7", "wwe", "WWE", 7),
            SportCategory("sport_8", SLUG_ALL_SPORTS, "All Sports", 8)
        )
    }
}
