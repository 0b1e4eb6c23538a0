/*
 * Draws one of four vector player icons into a Compose DrawScope, choosing the shape by an integer
 * variant and switching between two forms with the active flag. The class is itself a
 * DrawScope-to-Unit function, so an instance can be passed to any API that takes a draw lambda.
 * Every coordinate is a fraction of the current drawing size, so one painter scales to any canvas,
 * but the round-rect corner radii are fixed pixel values. Nothing is cached, and each call
 * rebuilds its paths.
 */
package app.player

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * The variant picks the branch in invoke: 0, 1 and 2 have their own shapes, and any other value,
 * negatives included, draws the last branch.
 */
class PlayerIconPainter(
    private val variant: Int,
    private val active: Boolean,
    private val tint: Color
) : Function1<DrawScope, Unit> {

    /**
     * Always selects variant 0; note that tint comes first here, unlike in the primary
     * constructor.
     */
    constructor(tint: Color, active: Boolean) : this(0, active, tint)

    override fun invoke(drawScope: DrawScope) {
        when (variant) {
            0 -> {
                val w = drawScope.size.width
                val h = drawScope.size.height
                // A six-point filled polygon: a box from x 0.12 to 0.32 over y 0.36–0.64, joined
                // to a wedge that flares to y 0.16–0.84 at x 0.54; on a 40 px square the wedge
                // edge runs from y 6.4 to 33.6.
                val bgPath = Path().apply {
                    moveTo(w * 0.12f, h * 0.36f)
                    lineTo(w * 0.32f, h * 0.36f)
                    lineTo(w * 0.54f, h * 0.16f)
                    lineTo(w * 0.54f, h * 0.84f)
                    lineTo(w * 0.32f, h * 0.64f)
                    lineTo(w * 0.12f, h * 0.64f)
                    close()
                }
                drawScope.drawPath(bgPath, color = tint)
                // The two open arcs right of the wedge are drawn only when active is false;
                // spanning -45..45 and -50..50 degrees, both bulge toward the east point of their
                // ovals.
                if (!active) {
                    // The width is 9% of the canvas width, and rounded caps finish the arc ends;
                    // both arcs share this stroke.
                    val crossStroke = Stroke(width = w * 0.09f, cap = StrokeCap.Round)
                    drawScope.drawArc(
                        color = tint,
                        startAngle = -45f,
                        sweepAngle = 90f,
                        useCenter = false,
                        topLeft = Offset(w * 0.48f, h * 0.28f),
                        size = Size(w * 0.28f, h * 0.44f),
                        alpha = 1f,
                        style = crossStroke
                    )
                    drawScope.drawArc(
                        color = tint,
                        startAngle = -50f,
                        sweepAngle = 100f,
                        useCenter = false,
                        topLeft = Offset(w * 0.54f, h * 0.14f),
                        size = Size(w * 0.38f, h * 0.72f),
                        alpha = 1f,
                        style = crossStroke
                    )
                }
            }

            1 -> {
                val w = drawScope.size.width
                val h = drawScope.size.height
                // The stroke is 11% of the width, for example 5.28 px on a 48 px canvas.
                val stroke = w * 0.11f
                // Active draws four L-shaped corners with elbows at 0.35/0.65 and arms reaching
                // out toward the edges; inactive moves the elbows to 0.15/0.85, so the arms run
                // along the outer border instead.
                if (active) {
                    drawScope.drawLine(tint, Offset(w * 0.35f, h * 0.15f), Offset(w * 0.35f, h * 0.35f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.15f, h * 0.35f), Offset(w * 0.35f, h * 0.35f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.65f, h * 0.15f), Offset(w * 0.65f, h * 0.35f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.65f, h * 0.35f), Offset(w * 0.85f, h * 0.35f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.15f, h * 0.65f), Offset(w * 0.35f, h * 0.65f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.35f, h * 0.65f), Offset(w * 0.35f, h * 0.85f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.65f, h * 0.65f), Offset(w * 0.85f, h * 0.65f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.65f, h * 0.65f), Offset(w * 0.65f, h * 0.85f), stroke)
                } else {
                    drawScope.drawLine(tint, Offset(w * 0.15f, h * 0.35f), Offset(w * 0.15f, h * 0.15f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.15f, h * 0.15f), Offset(w * 0.35f, h * 0.15f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.65f, h * 0.15f), Offset(w * 0.85f, h * 0.15f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.85f, h * 0.15f), Offset(w * 0.85f, h * 0.35f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.15f, h * 0.65f), Offset(w * 0.15f, h * 0.85f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.15f, h * 0.85f), Offset(w * 0.35f, h * 0.85f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.65f, h * 0.85f), Offset(w * 0.85f, h * 0.85f), stroke)
                    drawScope.drawLine(tint, Offset(w * 0.85f, h * 0.85f), Offset(w * 0.85f, h * 0.65f), stroke)
                }
            }

            2 -> {
                val w = drawScope.size.width
                val h = drawScope.size.height
                // Active is a right-pointing triangle tipped at x 0.68, followed by a bar at
                // 0.72–0.84; inactive mirrors it with a bar at 0.16–0.28 and a left-pointing
                // triangle tipped at 0.32.
                if (active) {
                    val playPath = Path().apply {
                        moveTo(w * 0.18f, h * 0.20f)
                        lineTo(w * 0.68f, h * 0.50f)
                        lineTo(w * 0.18f, h * 0.80f)
                        close()
                    }
                    drawScope.drawPath(playPath, color = tint)
                    // The corner radius is a fixed 3 px, so it rounds a larger share of the
                    // 12%-wide bar on small canvases.
                    drawScope.drawRoundRect(
                        color = tint,
                        topLeft = Offset(w * 0.72f, h * 0.20f),
                        size = Size(w * 0.12f, h * 0.60f),
                        cornerRadius = CornerRadius(3f, 3f)
                    )
                } else {
                    drawScope.drawRoundRect(
                        color = tint,
                        topLeft = Offset(w * 0.16f, h * 0.20f),
                        size = Size(w * 0.12f, h * 0.60f),
                        cornerRadius = CornerRadius(3f, 3f)
                    )
                    val skipPath = Path().apply {
                        moveTo(w * 0.82f, h * 0.20f)
                        lineTo(w * 0.32f, h * 0.50f)
                        lineTo(w * 0.82f, h * 0.80f)
                        close()
                    }
                    drawScope.drawPath(skipPath, color = tint)
                }
            }

            else -> {
                val w = drawScope.size.width
                val h = drawScope.size.height
                // Active draws two bars, each 0.22 wide, with a 0.12 gap between them (0.44 to
                // 0.56); inactive draws one right-pointing triangle from x 0.26 to a tip at 0.84.
                if (active) {
                    drawScope.drawRoundRect(
                        color = tint,
                        topLeft = Offset(w * 0.22f, h * 0.16f),
                        size = Size(w * 0.22f, h * 0.68f),
                        cornerRadius = CornerRadius(4f, 4f)
                    )
                    drawScope.drawRoundRect(
                        color = tint,
                        topLeft = Offset(w * 0.56f, h * 0.16f),
                        size = Size(w * 0.22f, h * 0.68f),
                        cornerRadius = CornerRadius(4f, 4f)
                    )
                } else {
                    val path = Path().apply {
                        moveTo(w * 0.26f, h * 0.15f)
                        lineTo(w * 0.84f, h * 0.50f)
                        lineTo(w * 0.26f, h * 0.85f)
                        close()
                    }
                    drawScope.drawPath(path, color = tint)
                }
            }
        }
    }
}
