@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package J

import M.runOn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// material3 names of the compiled composables.
val Typography.h: TextStyle get() = titleMedium
val Typography.k: TextStyle get() = bodyMedium
fun Typography.a(): TextStyle = labelMedium

/** IconButton (c) and TextButton (e, its content a RowScope content); the default masks leave enabled, colours and sources default. */
object B0_2 {
    fun c(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: Any?, interactionSource: Any?,
        content: Any, composer: Composer, changed: Int, default: Int,
    ) = runOn(composer) {
        IconButton(onClick = { onClick() }, modifier = modifier ?: Modifier, content = content as @Composable () -> Unit)
    }

    fun e(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, contentPadding: Any?, interactionSource: Any?, content: Any, composer: Composer, changed: Int,
    ) = runOn(composer) {
        TextButton(onClick = { onClick() }, modifier = modifier ?: Modifier, content = rowContent(content))
    }

    /** The content as it is (a compiled composable lambda is a Function2 and a Function3 at once, which `as` refuses). */
    private fun <T> rowContent(content: Any): T = content as T
}

/**
 * Text with the compiled default mask: bits 1 modifier, 2 colour, 3 font size (packed), 5 font weight, 11 overflow,
 * 12 softWrap, 13 maxLines, 14 minLines.
 * The compiled callers leave [weight] out; material.Text passes its font weight there.
 */
object V0_2 {
    fun b(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, default: Int, weight: FontWeight? = null,
    ) = runOn(composer) {
        Text(
            text = text,
            modifier = if (default and 2 != 0) Modifier else modifier ?: Modifier,
            color = if (default and 4 != 0) Color.Unspecified else color,
            fontSize = if (default and 8 != 0) TextUnit.Unspecified else TextUnit(fontSize),
            fontWeight = weight ?: if (default and 32 != 0) null else fontWeight as FontWeight?,
            overflow = if (default and (1 shl 11) != 0 || overflow != 2) TextOverflow.Clip else TextOverflow.Ellipsis,
            softWrap = if (default and (1 shl 12) != 0) true else softWrap,
            maxLines = if (default and (1 shl 13) != 0) Int.MAX_VALUE else maxLines,
            minLines = if (default and (1 shl 14) != 0) 1 else minLines,
            style = style ?: androidx.compose.material3.LocalTextStyle.current,
        )
    }
}

/** Icon(imageVector, contentDescription, modifier, tint). */
object J_2 {
    fun a(icon: ImageVector, description: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, default: Int) =
        runOn(composer) { Icon(icon, description, modifier ?: Modifier, tint) }

    /** The same for the compiled Java, the tint a packed colour (Color.value). */
    @JvmStatic
    fun a(icon: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        a(icon, description, modifier, Color(tint.toULong()), composer, changed, default)
}

/** CircularProgressIndicator(modifier, color, strokeWidth) for the compiled Java, the colour packed. */
object w0_2 {
    @JvmStatic
    fun a(strokeWidth: Int, strokeCap: Int, changed: Int, color: Long, trackColor: Long, composer: Composer, modifier: Modifier) =
        runOn(composer) { CircularProgressIndicator(modifier = modifier, color = Color(color.toULong()), strokeWidth = strokeWidth.dp) }
}
