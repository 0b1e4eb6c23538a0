/*
 * A composable that fills its modifier's area with the logo background colour. It centres either a
 * 28 dp TV icon or a 20 dp progress spinner, chosen by showIcon.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** Stands where a logo is missing or failed: a TV icon on the logo background, else a spinner. */
@Composable
fun LogoPlaceholder(showIcon: Boolean, modifier: Modifier = Modifier) {
    // The size comes only from the caller's modifier. Without one, the box wraps its 28 or 20 dp
    // content.
    Box(modifier.background(AppColors.logoBackground), contentAlignment = Alignment.Center) {
        if (showIcon) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(Icons.Filled.LiveTv, contentDescription = null, tint = AppColors.textMuted, modifier = Modifier.size(28.dp))
        } else {
            CircularProgressIndicator(color = AppColors.accent, modifier = Modifier.size(20.dp))
        }
    }
}
