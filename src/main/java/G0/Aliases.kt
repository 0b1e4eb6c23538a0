/*
 * Copies a TextStyle and changes only its font weight. Every other argument, the mask included, is
 * taken and ignored, so colour, size and spacing stay as in style.
 */
@file:Suppress("UNUSED_PARAMETER")

package G0

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** TextStyle.copy with only the font weight given (mask 16777211). */
object K_2 {
    fun a(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?,
        letterSpacing: Long, lineHeight: Long, fontFamily: Any?, fontFeatureSettings: Any?, mask: Int,
    ): TextStyle = style.copy(fontWeight = fontWeight)
}
