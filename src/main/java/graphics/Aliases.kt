package graphics

import androidx.compose.ui.graphics.Color

object ColorKt {
    fun Color(argb: Long): Color = androidx.compose.ui.graphics.Color(argb)
}

object Colors {
    val white = Color.White
    val black = Color.Black
}
