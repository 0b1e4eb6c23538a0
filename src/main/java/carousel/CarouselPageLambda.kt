@file:Suppress("UNCHECKED_CAST")

package carousel

import M.runOn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import app.home.FeaturedEventCard
import com.allato.tv.domain.models.SportsEvent

/** A page of the home carousel: the featured card of events[page]; a click goes to onSelect(event, null). */
class CarouselPageLambda(
    private val events: List<*>,
    private val onSelect: Function2<*, *, *>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changed: Int) = runOn(composer) {
        val event = events[page] as SportsEvent
        FeaturedEventCard(event) { (onSelect as (SportsEvent, String?) -> Unit)(event, null) }
    }
}
