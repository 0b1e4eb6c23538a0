/*
 * Pairs a language code with its display name and supplies a fixed starter list of languages.
 */
package com.allato.tv.domain.models

/**
 * Language code + display name.
 */
data class ChannelLanguage(val code: String, val name: String) {
    companion object {
        /**
         * Reserved code meaning every language, not one specific language.
         */
        const val CODE_ALL = "all"

        /**
         * Eleven entries in display order: All first, then two-letter language codes, then Other
         * last.
         */
        val DEFAULT_LANGUAGES: List<ChannelLanguage> = listOf(
            ChannelLanguage(CODE_ALL, "All"),
            ChannelLanguage("hi", "Hindi"),
            ChannelLanguage("en", "English"),
            ChannelLanguage("ta", "Tamil"),
            ChannelLanguage("te", "Telugu"),
            ChannelLanguage("ml", "Malayalam"),
            ChannelLanguage("kn", "Kannada"),
            ChannelLanguage("bn", "Bengali"),
            ChannelLanguage("mr", "Marathi"),
            ChannelLanguage("pa", "Punjabi"),
            ChannelLanguage("other", "Other"),
        )
    }
}
