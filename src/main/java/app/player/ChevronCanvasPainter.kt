/*
 * Strokes a left-pointing chevron through (0.65w, 0.2h), (0.32w, 0.5h) and (0.65w, 0.8h) in the
 * packed color. The stroke width ignores canvas size: it is strokeWidthDp in pixels times 0.12, so
 * 24 dp at density 2 gives 5.76 px.
 */
package app.player

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ChevronCanvasPainter(
    private val strokeWidthDp: Float,
    private val color: Long,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val stroke = Stroke(
            width = with(drawScope) { strokeWidthDp.dp.toPx() } * 0.12f,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
        )
        val path = Path().apply {
            moveTo(drawScope.size.width * 0.65f, drawScope.size.height * 0.2f)
            lineTo(drawScope.size.width * 0.32f, drawScope.size.height * 0.5f)
            lineTo(drawScope.size.width * 0.65f, drawScope.size.height * 0.8f)
        }
        // color holds the packed Compose color value
        drawScope.drawPath(path, androidx.compose.ui.graphics.Color(color.toULong()), style = stroke)
    }
}
