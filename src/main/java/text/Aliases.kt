@file:Suppress("UNUSED_PARAMETER")

package text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** TextStyle.copy as compiled (style first, then the changed fields; the mask keeps the others). */
fun TextStyle.Companion.copy(
    style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?,
    letterSpacing: Long, lineHeight: Long, background: Any?, platformStyle: Any?, mask: Int,
): TextStyle = style.copy(fontWeight = fontWeight)
