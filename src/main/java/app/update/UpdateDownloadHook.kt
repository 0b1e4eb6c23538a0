package app.update

import androidx.compose.runtime.staticCompositionLocalOf
import com.allato.tv.domain.models.AppReleaseDto

/**
 * Starts the in-app update download of a release from anywhere under the root (the Profile's
 * "Download vX"). The root, which holds the update holder, its scope and the dialog, provides it;
 * without a provider the button does nothing.
 */
val LocalUpdateDownload = staticCompositionLocalOf<(AppReleaseDto) -> Unit> { {} }
