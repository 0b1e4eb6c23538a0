package app.window

/**
 * What may close the update sheet: back press and taps outside (or a swipe down). flags is the
 * compiled call's default mask and changes nothing.
 */
class SheetProperties(
    val dismissOnBackPress: Boolean,
    val flags: Int,
    val dismissOnClickOutside: Boolean
)
