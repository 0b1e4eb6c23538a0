/*
 * Draws a progress spinner centred in a box filled with the logo background, with size and shape
 * from the caller's modifier.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** Image placeholder: a centred spinner on a dark box, smaller when [compact]. */
@Composable
fun LoadingIndicator(compact: Boolean = false, modifier: Modifier = Modifier) {
    // The caller's modifier comes before the background, so a clip or size it carries also bounds
    // the fill.
    Box(modifier.background(AppColors.logoBackground), contentAlignment = Alignment.Center) {
        // Box adds no size of its own, so without a sized modifier the box just wraps the 18 or 28
        // dp spinner.
        CircularProgressIndicator(
            modifier = Modifier.size(if (compact) 18.dp else 28.dp),
            color = AppColors.accent,
            strokeWidth = 2.dp,
        )
    }
}
