package app.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

/** Fixed rows of the Profile list (the bodies app.home.WatchScreenLambda 7 and 8 hold). */
object HomeListSlots {
    /** Shown in place of the history rows while the history is empty. */
    val emptyState: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Channels and Live Sports events you play will automatically appear in your Watch History.",
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface, RoundedCornerShape(Dimens.cornerRadiusSmall))
                .border(1.dp, Color(0xFF2D313E), RoundedCornerShape(Dimens.cornerRadiusSmall))
                .padding(Dimens.cardPadding),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    val footer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimens.contentPadding))
    }
}
