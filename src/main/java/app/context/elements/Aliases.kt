package app.context.elements

import androidx.compose.runtime.Composer
import androidx.compose.ui.materialize

// ui names of the compiled card and button contents (app.home.WatchScreenLambda).
typealias Modifier = androidx.compose.ui.Modifier

object EmptyModifier {
    val INSTANCE: Modifier = Modifier
}

object Alignment {
    val center = androidx.compose.ui.Alignment.Center
    val centerStart = androidx.compose.ui.Alignment.CenterStart
}

/** Composer.materialize(modifier). */
object ComposedModifier {
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
