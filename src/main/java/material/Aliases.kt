@file:Suppress("UNUSED_PARAMETER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package material

import J.V0_2
import M.runOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// material3 names of the compiled card and button contents; a colour given as 0L is the default.
object IconKt {
    fun IconWithText(icon: ImageVector, description: String?, modifier: Modifier, tint: Any, composer: Composer, changed: Int, default: Int) =
        runOn(composer) {
            if (tint is Color) Icon(icon, description, modifier, tint) else Icon(icon, description, modifier)
        }
}

/** J.V0_2's Text; a colour that is no Color is the default, the font weight is applied. */
object Text {
    fun Text(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
        fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = V0_2.b(
        text, modifier, color as? Color ?: Color.Unspecified, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
        textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
        changed1, default, fontWeight,
    )
}
