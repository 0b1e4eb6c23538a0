/*
 * Draws a thin horizontal slider inside a constrained box: a faint full-width track, a green fill
 * and a round thumb, all driven by one fraction.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

@Composable
fun BoxWithConstraintsScope.SliderLayout(radius: Float) {
    // The boxes are drawn in order, so the fill covers the track and the thumb sits on top.
    Box(modifier = Modifier.fillMaxWidth(1f).height(3.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.30f)))
    // radius is the filled fraction of the width; for example, 0.5 fills half.
    Box(modifier = Modifier.fillMaxWidth(radius).height(3.dp).clip(CircleShape).background(ThemeColors.Green500))
    // Thumb position follows the available width minus the thumb size
    val thumbSize = 11.dp
    // With a maxWidth of 200 dp and radius 1, the offset is 189 dp, so the 11 dp thumb ends at the
    // right edge; at 0 it starts at the left.
    Box(modifier = Modifier.offset(x = (maxWidth - thumbSize) * radius).size(thumbSize).clip(CircleShape).background(Color.White).border(2.dp, ThemeColors.Green500, CircleShape))
}
