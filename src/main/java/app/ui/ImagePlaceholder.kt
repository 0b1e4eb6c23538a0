@file:Suppress("UNUSED_PARAMETER")

package app.ui

import M.runOn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.LoadingIndicator

/** The image placeholder (LoadingIndicator) as the compiled loading and error slots call it. */
fun ImagePlaceholder(icon: Any?, compact: Boolean, modifier: Modifier, composer: Composer, changed: Int, default: Int) =
    runOn(composer) { LoadingIndicator(compact, modifier) }
