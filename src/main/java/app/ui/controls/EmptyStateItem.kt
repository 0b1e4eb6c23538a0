package app.ui.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.Dimens

/** A hint card shown while a Profile list is empty (kind 1: the favourites); nothing otherwise. */
class EmptyStateItem(private val kind: Int, private val items: List<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (items.isNotEmpty()) return
        HintCard("Tap the heart on a Live TV channel to keep it here.")
    }
}

/** The Profile list's hint card: [text] in secondary colour on a bordered surface, the list's width. */
@Composable
fun HintCard(text: String) {
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface, RoundedCornerShape(Dimens.cornerRadiusSmall))
            .border(1.dp, Color(0xFF2D313E), RoundedCornerShape(Dimens.cornerRadiusSmall))
            .padding(Dimens.cardPadding),
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
}
