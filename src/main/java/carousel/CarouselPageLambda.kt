@file:Suppress("UNCHECKED_CAST")

package carousel

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.home.FeaturedEventCard
import com.allato.tv.domain.models.SportsEvent

/** A page of the home carousel: the featured card of events[page]; a click goes to onSelect(event, null). */
class CarouselPageLambda(
    private val events: List<*>,
    private val onSelect: Function2<*, *, *>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        val event = events[page] as SportsEvent
        FeaturedEventCard(event) { (onSelect as (SportsEvent, String?) -> Unit)(event, null) }
    }
}
