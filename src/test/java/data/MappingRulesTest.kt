/*
 * Plain JVM tests, with no Robolectric runner, of the pure mapping rules. They cover how an event
 * DTO maps to the domain event and to its playback config, how the channel classifier settles
 * language and category, and how server text is parsed into a URL and inline headers.
 */
package data

import allato.playback.parseServerList
import allato.playback.parseStreamSource
import com.allato.tv.data.models.SmartChannelClassifier
import com.allato.tv.data.models.SportsEventDto
import com.allato.tv.domain.models.EventBroadcastStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class MappingRulesTest {
    @Test
    fun eventDtoMapsToTheDomainAndItsPlaybackConfig() {
        // The DTO carries edge values on purpose: a blank competition, padded URLs and logo, and a
        // "cancelled" status.
        val dto = SportsEventDto(id = "e1", title = "T", sportName = "Soccer", sportSlug = "association football", competition = " ",
            status = "cancelled", artworkUrl = "", logoUrl = " logo ", referer = " http://r/ ", origin = "", streamUrl = " http://s/x.m3u8 ")
        val event = dto.toDomain()
        // The slug "association football" normalises to football, and the blank competition falls
        // back to the sport name.
        assertEquals("football", event.sportSlug)
        assertEquals("Soccer", event.sportName)
        assertEquals("Soccer", event.competition)
        // There is no artwork URL, so the trimmed logo URL is used in its place.
        assertEquals("logo", event.artworkUrl)
        assertEquals(EventBroadcastStatus.ENDED, event.status)
        // "cancelled" maps to ENDED, and a missing status maps to LIVE.
        assertEquals(EventBroadcastStatus.LIVE, dto.copy(status = null).toDomain().status)
        val config = dto.toPlaybackConfig()
        assertEquals("http://s/x.m3u8", config.streamUrl)
        // Only the trimmed referer becomes a request header.
        assertEquals(mapOf("Referer" to "http://r/"), config.requestHeaders)
        assertEquals("e1", config.itemId)
        assertEquals("EVENT", config.ownerType)
    }

    @Test
    fun classifierSettlesLanguageAndCategory() {
        // The arguments are name, category and language. Words in the name or category can
        // outweigh the given language: Pogo with category "maa" and language Hindi comes out as
        // Telugu and Kids.
        assertEquals("Tamil" to "Entertainment", SmartChannelClassifier.classify("Sun TV", "", ""))
        assertEquals("Telugu" to "Kids", SmartChannelClassifier.classify("Pogo", "maa", "Hindi"))
        assertEquals("English" to "Devotional", SmartChannelClassifier.classify("Channel X", "devotional", "English"))
        assertEquals("Hindi" to "Entertainment", SmartChannelClassifier.classify("Channel X", "lifestyle", " "))
        // With the category "general", words in the name decide it: Sports, Movies or Education.
        assertEquals("Hindi" to "Sports", SmartChannelClassifier.classify("Ten Sports", "general", ""))
        assertEquals("Hindi" to "Movies", SmartChannelClassifier.classify("Classic Movies", "general", ""))
        assertEquals("Hindi" to "Education", SmartChannelClassifier.classify("Education Plus", "general", ""))
        // Names that are not recognised give "other", and matching ignores case.
        assertEquals("other", SmartChannelClassifier.languageNameToCode("Odia"))
        assertEquals("ta", SmartChannelClassifier.languageNameToCode("TAMIL"))
    }

    @Test
    fun serverTextGivesItsServersAndInlineHeaders() {
        assertEquals(emptyList<Any>(), parseServerList("[]", null))
        // Text after the pipe is read as &-separated key=value headers and is cut from the URL.
        val parsed = parseStreamSource("http://h/live.m3u8|X-Token=1&X-Region=eu")
        assertEquals("http://h/live.m3u8", parsed.cleanUrl)
        assertEquals(mapOf("X-Token" to "1", "X-Region" to "eu"), parsed.headers)
    }
}
