package L0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight constants: k SemiBold, l Bold. */
object k_2 {
    val k: FontWeight = FontWeight.SemiBold
    val l: FontWeight = FontWeight.Bold
    val j: FontWeight = FontWeight.Medium
    val m: FontWeight = FontWeight.Bold
}
