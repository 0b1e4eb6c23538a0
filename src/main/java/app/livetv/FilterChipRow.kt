package app.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home.ItemContentLambda
import app.theme.Dimens
import components.FilterOption

/**
 * A row of filter chips (Live TV languages and categories), keyed by option key; the chip whose
 * key equals selected is highlighted, and a tap hands its key to onSelect. The chips are
 * app.home.HomeContentLambda kind 2 (the body of app.home.UiLambda kind 4).
 */
@Composable
fun FilterChipRow(options: List<FilterOption>, selected: String, onSelect: (String) -> Unit) {
    val list = ArrayList(options)
    val onOption = remember(onSelect) { { option: FilterOption -> onSelect(option.key) } }
    LazyRow(
        contentPadding = PaddingValues(horizontal = Dimens.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
    ) {
        items(list.size, key = { ChannelKeySelector(1)(list[it])!! }) { index ->
            ItemContentLambda(list, selected, onOption, 2)(this, index)
        }
    }
}
