/*
 * Builds the content of a full-screen loading backdrop: a centered card with a round badge, a
 * wordmark and tagline, a progress bar and a status row. BackdropContent takes the pulsing alpha
 * as a State, the bar fill as a plain Float and the status text, and returns a BoxScope lambda for
 * a caller to run inside a Box. The lambda reads progressState.value while composing, so each
 * change to it recomposes the badge and the dot. blendFraction and title are fixed when the lambda
 * is built, so new values need a new call to BackdropContent.
 */
package j2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import k2.AccentPrimary
import k2.AccentSecondary
import k2.LiveIndicator
import k2.TextPrimary
import k2.TextSecondary
import k2.glassPanel

/**
 * Not composable itself, so it can be called anywhere; nothing is drawn until a Box invokes the
 * returned block.
 */
fun BackdropContent(
    progressState: State<Float>,
    blendFraction: Float,
    title: String
): @Composable BoxScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp),
        contentAlignment = Alignment.Center
    ) {
        // glassPanel comes before padding, so the panel styling covers the whole card and the 28
        // by 34 dp inset applies only to the children inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .glassPanel(24.dp)
                .padding(horizontal = 28.dp, vertical = 34.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Round logo badge; the gradient start pulses with the animated alpha
            Box(
                modifier = Modifier
                    .size(74.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                AccentPrimary.copy(alpha = progressState.value),
                                Color(0xFF7F091E)
                            )
                        )
                    )
                    .border(1.5.dp, Color(0x66FFFFFF), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "TV",
                    color = Color.White,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp
                )
            }
            Spacer(Modifier.height(18.dp))
            Text(
                text = "NOVAVIEW",
                color = TextPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.5.sp
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "LIVE SPORTS \u2022 LIVE TV \u2022 CINEMA STREAMING",
                color = TextSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.4.sp
            )
            Spacer(Modifier.height(26.dp))
            // Progress track; the fill never drops below 8% of the width
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(7.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color(0x33FFFFFF)),
                contentAlignment = Alignment.CenterStart
            ) {
                // coerceIn also caps the fill at the full track width, so a blendFraction above 1
                // cannot overflow the track; for example 0.5 fills half the track.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(blendFraction.coerceIn(0.08f, 1.0f))
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(50))
                        .background(
                            Brush.horizontalGradient(
                                listOf(AccentPrimary, Color(0xFFFF5E7E), AccentSecondary)
                            )
                        )
                )
            }
            Spacer(Modifier.height(14.dp))
            // The Row wraps its content, so the Column's CenterHorizontally alignment centers the
            // dot and title; Arrangement.Center matters only if the Row is given extra width.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses the same progressState alpha as the badge, so the dot and badge fade
                // together.
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(LiveIndicator.copy(alpha = progressState.value))
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = title,
                    color = TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
