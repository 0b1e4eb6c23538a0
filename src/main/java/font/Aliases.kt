package font

/** The font weight of the emphasised button labels. */
object FontWeight {
    val emphasis = androidx.compose.ui.text.font.FontWeight.SemiBold
}
