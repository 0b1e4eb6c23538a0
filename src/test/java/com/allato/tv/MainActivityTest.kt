/*
 * Launches the real MainActivity and checks start-up in two phases. With the compose clock paused,
 * the NOVAVIEW overlay must be on screen. Once time runs, it must vanish and leave the bottom bar
 * with three tabs, where only Live Events is selected.
 */
package com.allato.tv

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheOverlayThenTheShell() {
        // Hold the clock: the start-up overlay is up while loading.
        rule.mainClock.autoAdvance = false
        // Asserting while the clock is paused catches the overlay before any timed change can
        // remove it.
        rule.onNodeWithText("NOVAVIEW").assertIsDisplayed()
        rule.mainClock.autoAdvance = true
        // Waits up to 10 s until no node shows NOVAVIEW.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("NOVAVIEW").fetchSemanticsNodes().isEmpty() }
        // The shell's bottom bar: three tabs, the start destination's selected.
        rule.onNode(hasText("Live Events") and isSelectable()).assertIsDisplayed().assertIsSelected()
        rule.onNode(hasText("Live TV") and isSelectable()).assertIsDisplayed().assertIsNotSelected()
        rule.onNode(hasText("Profile") and isSelectable()).assertIsDisplayed().assertIsNotSelected()
    }
}
