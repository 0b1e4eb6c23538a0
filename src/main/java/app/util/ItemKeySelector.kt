package app.util

import com.allato.tv.domain.models.SportsEvent

/** Lazy-list keys of app items; kind 28 keys a sports event by its id. */
class ItemKeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        else -> (item as SportsEvent).id
    }
}
