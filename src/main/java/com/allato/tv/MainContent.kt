/*
 * Builds the activity's root composable: a dark Material colour scheme from AppColors, a
 * full-screen background box, and the security message dialog composed last so it draws over the
 * rest. The start-up state (loading flag, progress, status) is held here, written by
 * loadingProgressCoroutine and handed to HomeSectionLambda together with the StartGate content.
 */
package com.allato.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.home2.HomeSectionLambda
import app.main.PlaybackSource
import app.theme.AppColors
import j2.loadingProgressCoroutine
import update.UpdateContext

/**
 * The root of the activity's content: the app theme and system-bar colours, the start-up overlay
 * (progress and status from loadingProgressCoroutine), and under it the gate (StartGate).
 */
@Composable
fun MainContent(updateContext: UpdateContext) {
    val view = LocalView.current
    // SideEffect runs after every successful composition, so this call repeats on each
    // recomposition of MainContent.
    SideEffect { PlaybackSource(2, view).invoke() }
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.accent,
            onPrimary = AppColors.onAccent,
            secondary = AppColors.highlight,
            background = AppColors.background,
            surface = AppColors.surface,
            surfaceVariant = AppColors.surfaceVariant,
            onBackground = AppColors.textPrimary,
            onSurface = AppColors.textPrimary,
            onSurfaceVariant = AppColors.textSecondary,
            error = AppColors.error
        )
    ) {
        // Remembered here, outside the coroutine, so values the coroutine writes survive
        // recomposition; loading starts true with progress at 0.
        val isLoading = remember { mutableStateOf(true) }
        val progress = remember { mutableFloatStateOf(0f) }
        val status = remember { mutableStateOf("") }
        // Keyed on Unit, the coroutine starts once when MainContent enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) { loadingProgressCoroutine(status, progress, isLoading) }
        Box(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
            // HomeSectionLambda yields a function of the box scope, called here with this Box's
            // scope.
            HomeSectionLambda({ StartGate(updateContext) }, isLoading, progress, status)(this)
        }
        // A pending security message from the backend, over whatever shows.
        app.security.SecurityMessageDialog()
    }
}
