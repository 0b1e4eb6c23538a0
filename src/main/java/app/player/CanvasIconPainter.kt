/*
 * Draws one of five outline icons into a Compose DrawScope, chosen by variant. Nearly every
 * coordinate, radius and stroke width is a fraction of the canvas size, so the icon scales to
 * whatever size it is given. An instance works as a (DrawScope) -> Unit draw block and keeps
 * nothing between calls, so each invoke redraws the same shapes from its two constructor values.
 */
package app.player

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.sin

/**
 * Variants 0 to 3 each have their own shape. Any other value, negatives included, falls through to
 * the last branch. color holds raw color bits in a Long, which are reinterpreted as unsigned on
 * every draw.
 */
internal class CanvasIconPainter(
    private val color: Long,
    private val variant: Int,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // color holds the packed Compose color value
        val iconColor = androidx.compose.ui.graphics.Color(color.toULong())

        when (variant) {
            0 -> {
                // Variant 0 draws a rounded frame with L marks at two opposite inner corners. On a
                // 100x100 canvas the frame stroke is 11 px.
                val strokeWidth = drawScope.size.width * 0.11f
                val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
                // tailStroke is both the frame's left inset and the width of the L arms. At 100 px
                // wide that is 10, so the 80-wide frame spans x 10 to 90 and sits centered.
                val tailStroke = drawScope.size.width * 0.1f
                drawScope.drawRoundRect(
                    color = iconColor,
                    topLeft = androidx.compose.ui.geometry.Offset(tailStroke, drawScope.size.height * 0.2f),
                    size = androidx.compose.ui.geometry.Size(drawScope.size.width * 0.8f, drawScope.size.height * 0.6f),
                    cornerRadius = androidx.compose.ui.geometry.CornerRadius(drawScope.size.width * 0.12f, drawScope.size.width * 0.12f),
                    style = stroke,
                )
                // This arm and the next both start at (0.26w, 0.36h), forming an L that opens
                // right and down. Butt caps end each arm exactly at its endpoint.
                drawScope.drawLine(
                    color = iconColor,
                    start = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.26f, drawScope.size.height * 0.36f),
                    end = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.42f, drawScope.size.height * 0.36f),
                    strokeWidth = tailStroke,
                    cap = StrokeCap.Butt,
                )
                drawScope.drawLine(
                    color = iconColor,
                    start = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.26f, drawScope.size.height * 0.36f),
                    end = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.26f, drawScope.size.height * 0.52f),
                    strokeWidth = tailStroke,
                    cap = StrokeCap.Butt,
                )
                // This L mirrors the first through the canvas center, cornered at (0.74w, 0.64h)
                // with arms running left to 0.58w and up to 0.48h.
                drawScope.drawLine(
                    color = iconColor,
                    start = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.74f, drawScope.size.height * 0.64f),
                    end = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.58f, drawScope.size.height * 0.64f),
                    strokeWidth = tailStroke,
                    cap = StrokeCap.Butt,
                )
                drawScope.drawLine(
                    color = iconColor,
                    start = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.74f, drawScope.size.height * 0.64f),
                    end = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.74f, drawScope.size.height * 0.48f),
                    strokeWidth = tailStroke,
                    cap = StrokeCap.Butt,
                )
            }
            1 -> {
                val stroke = Stroke(width = drawScope.size.width * 0.11f, cap = StrokeCap.Round, join = StrokeJoin.Round)
                // Compose measures angles clockwise from 3 o'clock, so a 180-degree sweep starting
                // at 180 traces the top half. At 100x100 it runs from (28, 34) over y 12 to (72,
                // 34).
                drawScope.drawArc(
                    color = iconColor,
                    startAngle = 180f,
                    sweepAngle = 180f,
                    useCenter = false,
                    topLeft = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.28f, drawScope.size.height * 0.12f),
                    size = androidx.compose.ui.geometry.Size(drawScope.size.width * 0.44f, drawScope.size.height * 0.44f),
                    style = stroke,
                )
                // The body spans x 18 to 82 and y 44 to 90 at 100x100, so its top lies 10 px below
                // the arc's ends.
                drawScope.drawRoundRect(
                    color = iconColor,
                    topLeft = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.18f, drawScope.size.height * 0.44f),
                    size = androidx.compose.ui.geometry.Size(drawScope.size.width * 0.64f, drawScope.size.height * 0.46f),
                    cornerRadius = androidx.compose.ui.geometry.CornerRadius(drawScope.size.width * 0.12f, drawScope.size.width * 0.12f),
                    style = stroke,
                )
            }
            2 -> {
                val centerX = drawScope.size.width / 2f
                val centerY = drawScope.size.height / 2f
                val stroke = Stroke(width = drawScope.size.width * 0.1f)
                // With no center given, the ring is centered on the canvas. Its radius uses width
                // only, while the spokes below scale x by width and y by height, so on a
                // non-square canvas the spokes lie on an ellipse.
                drawScope.drawCircle(iconColor, radius = drawScope.size.width * 0.22f, style = stroke)
                var angle = 0
                // angle takes the values 0, 45 through 360, nine passes in all. Since 0 and 360
                // land on the same spoke, eight distinct spokes appear.
                while (angle <= 360) {
                    val radians = Math.toRadians(angle.toDouble())
                    // At 100x100 each spoke runs from radius 33 to 46. With its 4.5 px round cap,
                    // the inner end starts at 28.5, just outside the ring's outer edge at 22 + 5 =
                    // 27.
                    drawScope.drawLine(
                        color = iconColor,
                        start = androidx.compose.ui.geometry.Offset(
                            centerX + ((drawScope.size.width * 0.33f) * cos(radians)).toFloat(),
                            centerY + ((drawScope.size.height * 0.33f) * sin(radians)).toFloat(),
                        ),
                        end = androidx.compose.ui.geometry.Offset(
                            centerX + ((drawScope.size.width * 0.46f) * cos(radians)).toFloat(),
                            centerY + ((drawScope.size.height * 0.46f) * sin(radians)).toFloat(),
                        ),
                        strokeWidth = drawScope.size.width * 0.09f,
                        cap = StrokeCap.Round,
                    )
                    angle += 45
                }
            }
            3 -> {
                val stroke = Stroke(width = drawScope.size.width * 0.11f)
                // At 100 px wide the ring radii are 34 and 14 with 11 px strokes, which leaves a 9
                // px gap between 28.5 and 19.5.
                drawScope.drawCircle(iconColor, radius = drawScope.size.width * 0.34f, style = stroke)
                drawScope.drawCircle(iconColor, radius = drawScope.size.width * 0.14f, style = stroke)
            }
            else -> {
                val stroke = Stroke(width = drawScope.size.width * 0.11f, cap = StrokeCap.Round, join = StrokeJoin.Miter)
                // This frame matches variant 0 in size, but its 4 px corner radius is fixed and
                // does not scale with the canvas.
                drawScope.drawRoundRect(
                    color = iconColor,
                    topLeft = androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.1f, drawScope.size.height * 0.2f),
                    size = androidx.compose.ui.geometry.Size(drawScope.size.width * 0.8f, drawScope.size.height * 0.6f),
                    cornerRadius = androidx.compose.ui.geometry.CornerRadius(4f, 4f),
                    style = stroke,
                )
                // The bars form two rows: segments 0.24–0.52w and 0.60–0.76w at 0.52h, then a
                // single bar 0.24–0.72w at 0.66h. All are 0.1w thick.
                drawScope.drawLine(iconColor, androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.24f, drawScope.size.height * 0.52f), androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.52f, drawScope.size.height * 0.52f), strokeWidth = drawScope.size.width * 0.1f, cap = StrokeCap.Butt)
                drawScope.drawLine(iconColor, androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.6f, drawScope.size.height * 0.52f), androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.76f, drawScope.size.height * 0.52f), strokeWidth = drawScope.size.width * 0.1f, cap = StrokeCap.Butt)
                drawScope.drawLine(iconColor, androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.24f, drawScope.size.height * 0.66f), androidx.compose.ui.geometry.Offset(drawScope.size.width * 0.72f, drawScope.size.height * 0.66f), strokeWidth = drawScope.size.width * 0.1f, cap = StrokeCap.Butt)
            }
        }
    }
}
