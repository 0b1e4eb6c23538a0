package android.support.v4.media.session

import androidx.compose.ui.text.font.FontWeight

/** A compiled outline returning FontWeight.Medium. */
object b_2 {
    fun v(): FontWeight = FontWeight.Medium
}
