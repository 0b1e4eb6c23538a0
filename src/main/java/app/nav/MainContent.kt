package app.nav

import androidx.compose.runtime.Composable
import app.player.nav.showUpdateScreen

/** The app shell behind the start-up gate: bottom bar and NavHost. */
@Composable
fun MainContent() {
    showUpdateScreen()
}
