package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.allato.tv.data.repository.AppRepository

/**
 * Section titles of the Profile list. Kind 3: "Favourite Channels" with the count of the list in
 * state. Kind 4: "Watch History" with "Clear", which empties AppRepository's history and state.
 */
@Suppress("UNCHECKED_CAST")
class StateSectionItem(private val kind: Int, private val state: MutableState<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val count = (state.value as List<*>).size
            Text(
                if (kind == 3) "Favourite Channels ($count)" else "Watch History ($count)",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )
            if (kind == 4) {
                TextButton(onClick = {
                    AppRepository.clearWatchHistory()
                    (state as MutableState<List<Any>>).value = emptyList()
                }) {
                    Icon(Icons.Filled.DeleteSweep, "Clear Watch History", Modifier.size(16.dp), tint = AppColors.accent)
                    Spacer(Modifier.width(4.dp))
                    Text("Clear", color = AppColors.accent)
                }
            }
        }
    }
}
