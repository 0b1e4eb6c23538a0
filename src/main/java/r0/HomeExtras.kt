package r0

import androidx.compose.ui.layout.LayoutCoordinates

/** The progress bar's layout coordinates; o = its size packed as (width shl 32) or height. */
typealias D_2 = LayoutCoordinates

val LayoutCoordinates.o: Long get() = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)
