package app.home2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.ui.controls.HintCard

/** Fixed rows of the Profile list (the bodies app.home.WatchScreenLambda 7 and 8 hold). */
object HomeListSlots {
    /** Shown in place of the history rows while the history is empty. */
    val emptyState: @Composable LazyItemScope.() -> Unit = {
        HintCard("Channels and Live Sports events you play will automatically appear in your Watch History.")
    }

    val footer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimens.contentPadding))
    }
}
