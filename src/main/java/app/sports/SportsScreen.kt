package app.sports

import androidx.compose.runtime.Composable
import app.home.EventCard
import app.home.EventsScreen
import com.allato.tv.domain.models.SportsEvent

/** The list of all events (app.home.EventsScreen); a card opens onPlay("EVENT", id). */
@Composable
fun SportsScreen(onPlay: (String, String) -> Unit, onBack: () -> Unit) =
    EventsScreen(onEvent = { event, _ -> onPlay("EVENT", event.id) }, onBack = onBack)

/** A carousel page's card (app.home.EventCard). */
@Composable
fun SportsEventCard(event: SportsEvent, onClick: () -> Unit) = EventCard(event, onClick)
