/*
 * Pairs a category slug with its display name and supplies a fixed starter list of categories.
 */
package com.allato.tv.domain.models

/**
 * Channel category identified by its [slug], with a display [name].
 */
data class ChannelCategory(val slug: String, val name: String) {
    companion object {
        /**
         * Reserved slug meaning every category, not one specific category.
         */
        const val SLUG_ALL = "all"

        /**
         * Ten entries in display order, with the All entry first and Other last, while Unknown
         * keeps its own slug apart from Other.
         */
        val DEFAULT_CATEGORIES: List<ChannelCategory> = listOf(
            ChannelCategory(SLUG_ALL, "All"),
            ChannelCategory("movies", "Movies"),
            ChannelCategory("news", "News"),
            ChannelCategory("unknown", "Unknown"),
            ChannelCategory("sports", "Sports"),
            ChannelCategory("devotional", "Devotional"),
            ChannelCategory("education", "Education"),
            ChannelCategory("informational", "Informational"),
            ChannelCategory("entertainment", "Entertainment"),
            ChannelCategory("other", "Other"),
        )
    }
}
