package L0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight constants: j Medium, m Bold. */
object k_2 {
    val j: FontWeight = FontWeight.Medium
    val m: FontWeight = FontWeight.Bold
}
