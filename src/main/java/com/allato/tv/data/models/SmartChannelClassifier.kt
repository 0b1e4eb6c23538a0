/*
 * Derives a channel's language and display category from its free-text name, category and language
 * by keyword matching. classify first takes a language from a fixed list, then refines it with
 * channel-name patterns only while the result still starts with Hindi. It then takes the category
 * from the first keyword pattern that matches, falling back to the raw category or Entertainment.
 * languageNameToCode turns a resolved language name into a short code, and no state is kept
 * between calls.
 */
package com.allato.tv.data.models

import java.util.Locale
import java.util.regex.Pattern

object SmartChannelClassifier {

    /**
     * List order matters because the loop stops at the first entry that matches, so text
     * containing both "hindi" and "english" resolves to Hindi.
     */
    private val knownLanguages = listOf(
        "Hindi", "English", "Tamil", "Telugu", "Malayalam",
        "Kannada", "Bengali", "Marathi", "Punjabi", "Gujarati",
        "Odia", "Urdu", "Bhojpuri"
    )

    /**
     * Lowercase categories that are kept as given when no keyword pattern matches.
     */
    private val validCategories = setOf(
        "entertainment", "movies", "news", "sports", "kids",
        "music", "informational", "devotional", "education"
    )

    fun classify(rawName: String, rawCategory: String, rawLanguage: String): Pair<String, String> {
        val nameLower = rawName.lowercase()
        val catLower = rawCategory.lowercase()
        // Joining name and category lets one pattern match either field, and a multiword pattern
        // can also span the join, e.g. name "x sun" plus category "tv" gives "x sun tv".
        val searchString = "$nameLower $catLower"
        // Blank or whitespace-only input defaults to Hindi, which lets the Hindi refinement pass
        // below run.
        val langString = rawLanguage.trim().ifBlank { "Hindi" }

        // 1. Resolve language
        var resolvedLanguage = langString

        // First known language named by the category or found in the name/category text wins
        for (lang in knownLanguages) {
            val exactMatch = rawCategory.equals(lang, ignoreCase = true)
            // This is a plain substring test with no word boundaries, so a language name inside a
            // longer word also counts, and it overrides rawLanguage, e.g. name "Tamil Hits" gives
            // Tamil even when rawLanguage is English.
            val regexMatch = searchString.contains(lang.lowercase())

            if (exactMatch || regexMatch) {
                resolvedLanguage = lang
                break
            }
        }

        // Override/refinement pass based on named studio channels or common regex strings
        // If it remains defaulted to Hindi, scan against specific matches
        if (resolvedLanguage.startsWith("Hindi", ignoreCase = true)) {
            // Branches are tried top to bottom and the first match wins, so text matching both the
            // Telugu and Tamil lists becomes Telugu. The startsWith test also lets a raw value
            // such as "Hindi HD" reach this pass, and it is kept unchanged when nothing matches.
            resolvedLanguage = when {
                // Word boundaries mean "star maa" matches but "maatv" does not.
                Pattern.compile("\\b(maa|etv|gemini|tollywood|vanitha|cvr|sakshi|ntv|v6|hmtv)\\b").matcher(searchString).find() -> "Telugu"
                Pattern.compile("\\b(sun tv|ktv|adithya|chutti|polimer|puthiya|thanthi|kalaignar|jaya|raj tv|vijay)\\b").matcher(searchString).find() -> "Tamil"
                Pattern.compile("\\b(pravah|marathi|saam|majha|lokshahi)\\b").matcher(searchString).find() -> "Marathi"
                Pattern.compile("\\b(asianet|mazhavil|surya|flowers|kairali|kochu|manorama|mathrubhumi)\\b").matcher(searchString).find() -> "Malayalam"
                Pattern.compile("\\b(udaya|kannada|suvarna|chintu)\\b").matcher(searchString).find() -> "Kannada"
                Pattern.compile("\\b(jalsha|bangla|aakash aath|ananda)\\b").matcher(searchString).find() -> "Bengali"
                Pattern.compile("\\b(ptc|mh1|punjabi|pitaara)\\b").matcher(searchString).find() -> "Punjabi"
                Pattern.compile("\\b(bbc|cnn|cnbc|et now|movies now|mnx|star movies|sony pix|hbo|wb|axn|vh1|fox life|tlc)\\b").matcher(searchString).find() -> "English"
                else -> resolvedLanguage
            }
        }

        // 2. Resolve category from keyword patterns
        val finalCategory: String = run {
            // The first category pattern to match returns, so the order sets priority: "chintu tv"
            // is Kids even though its language resolves to Kannada.
            val kidsPattern = Pattern.compile("\\b(kids|cartoon|pogo|nick|sonic|hungama|disney|sony yay|gubbare|chintu|kochu|chutti|kushi|baby tv|cbeebies|animax|doraemon|shinchan)\\b")
            if (kidsPattern.matcher(searchString).find()) return@run "Kids"

            val sportsPattern = Pattern.compile("\\b(sports?|cricket|football|ten 1|ten 2|ten 3|ten 5|sony sports|star sports|sports18|dd sports|eurosport|willow|ipl|wwe|ufc|f1)\\b")
            if (sportsPattern.matcher(searchString).find()) return@run "Sports"

            val moviesPattern = Pattern.compile("\\b(movies?|cinema|gold|max|pictures|pix|flix|action|romance|thrills|bollywood|b4u movies|movies now|mnx|ktv|udaya movies|maa movies|surya movies|pravah picture|jalsha movies|cineplex)\\b")
            if (moviesPattern.matcher(searchString).find()) return@run "Movies"

            // Since movies is checked first, "movies now" is Movies here, and "bbc earth" is News
            // because "bbc" matches before the informational check runs.
            val newsPattern = Pattern.compile("\\b(news|aaj tak|abp|ndtv|republic|india today|cnbc|et now|cnn|bbc|wion|tv9|news18|samachar|zeenews|zee news|tez|dd news|times now|mirror now|polimer news|puthiya|manorama news|mathrubhumi)\\b")
            if (newsPattern.matcher(searchString).find()) return@run "News"

            val infoPattern = Pattern.compile("\\b(discovery|nat geo|national geographic|animal planet|history|bbc earth|science|turbo|travelxp|tlc|fox life|infotainment|informational|wild|factual|knowledge)\\b")
            if (infoPattern.matcher(searchString).find()) return@run "Informational"

            val musicPattern = Pattern.compile("\\b(music|mtv|9xm|mastiii|zing|vh1|b4u music|sun music|maa music|raj musix|sangeet|beats|tunes|mh1|ptc chakde|sony mix|zoom)\\b")
            if (musicPattern.matcher(searchString).find()) return@run "Music"

            val spiritualPattern = Pattern.compile("\\b(devotional|spiritual|bhakti|aastha|sanskar|satsang|peace of mind|shubh|aradhana|svbc|sai tv|om spiritual|ishwar|darshan|paras|arihant|sadhna|divya|calvary|angel tv|quran|madani)\\b")
            if (spiritualPattern.matcher(searchString).find()) return@run "Devotional"

            // The pattern educat\w* covers "education", "educational" and similar words.
            val eduPattern = Pattern.compile("\\b(educat\\w*|gyan|swayam|vande gujarat|dd girnar|kite victers|kalvi|exam|study)\\b")
            if (eduPattern.matcher(searchString).find()) return@run "Education"

            // Default fallbacks onto the accepted categories or Entertainment
            if (catLower in validCategories) {
                // Only the first character is uppercased, so "entertainment" becomes
                // "Entertainment" while "ENTERTAINMENT" stays as it is.
                rawCategory.replaceFirstChar { it.uppercase() }
            } else {
                "Entertainment"
            }
        }

        // The pair's first value is the language and its second is the category.
        return Pair(resolvedLanguage, finalCategory)
    }

    /**
     * Known languages without a code here (Odia, Urdu, Bhojpuri, Gujarati), and values such as
     * "Hindi HD", map to "other".
     */
    fun languageNameToCode(langName: String): String {
        return when (langName.lowercase()) {
            "english" -> "en"
            "hindi" -> "hi"
            "tamil" -> "ta"
            "telugu" -> "te"
            "malayalam" -> "ml"
            "kannada" -> "kn"
            "bengali" -> "bn"
            "marathi" -> "mr"
            "punjabi" -> "pa"
            else -> "other"
        }
    }
}
