/*
 * Builds composable item content for lazy lists and for the navigation host from four untyped
 * values, with the integer kind choosing what gets rendered. Each call receives a pair of slots.
 * For the list kinds, p2 is an index into data. For the navigation case, p1 is the animated
 * content scope and p2 the back stack entry. Every value is cast while rendering, so callers must
 * pass the types that match the kind. ItemContentLambda wraps an instance in a plain lambda that
 * forwards both slots unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.channels.FavoritesController
import app.filter.FilterOption
import app.player.ChannelFavoriteAction
import app.player.LiveChannelCard
import app.theme.AppColors
import app.theme.Dimens
import allato.playback.ChannelRow
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportCategory

/**
 * Item content shared by several lazy lists, grids and the navigation host;
 * `kind` picks the content.
 *
 * - 0 = sport category chip
 * - 1 = channel row
 * - 2 = filter option chip
 * - 3 = live channel card
 * - else = content of the visible navigation destination
 */
@Suppress("UNCHECKED_CAST")
private class HomeContentLambda(
    private val kind: Int,
    private val data: Any,
    private val extra: Any,
    private val handler: Any,
) : @Composable (Any, Any) -> Unit {

    @Composable
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                // p1 is ignored by the list kinds, and p2 must be a valid index into data,
                // otherwise the lookup throws IndexOutOfBoundsException.
                val index = p2 as Int
                val category = (data as List<SportCategory>)[index]
                // extra holds the selected slug, so with extra "football" only the chip whose slug
                // is "football" gets the accent fill and border.
                val isSelected = category.slug == (extra as String)
                // Clip comes before background so the fill is circular, and clickable comes before
                // padding so the whole padded chip responds to taps.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(
                            color = if (isSelected) AppColors.accent else AppColors.chipBackground,
                        )
                        .border(
                            1.dp,
                            if (isSelected) AppColors.accent else AppColors.chipBorder,
                            CircleShape,
                        )
                        .clickable { (handler as (SportCategory) -> Unit)(category) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label is white on the accent fill and muted on the normal chip
                    // background.
                    Text(
                        text = category.name,
                        color = if (isSelected) Color.White else AppColors.textMuted,
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium),
                    )
                }
            }
            1 -> {
                val index = p2 as Int
                val channel = (data as List<LiveChannel>)[index]
                // The row's click hands back a stream URL, which is forwarded together with this
                // channel to the callback held in extra, and handler must be the
                // FavoritesController whose toggleFavorite handles the star.
                ChannelRow(
                    channel = channel,
                    onChannelClick = { streamUrl -> (extra as (LiveChannel, String?) -> Unit)(channel, streamUrl) },
                    onToggleFavorite = (handler as FavoritesController)::toggleFavorite,
                    null,
                )
            }
            2 -> {
                val index = p2 as Int
                // This cast needs an actual ArrayList instance, and any other List implementation
                // passed as data throws ClassCastException.
                val option = (data as ArrayList<FilterOption>)[index]
                // An option is selected when its id equals the string in extra.
                val isSelected = option.id == (extra as String)
                // One shape is shared by clip and border, so the outline follows the clipped
                // edges, and the border also thickens when the option is selected.
                val shape = RoundedCornerShape(Dimens.chipCornerRadius)
                Text(
                    text = option.label,
                    modifier = Modifier
                        .clip(shape)
                        .background(
                            color = if (isSelected) AppColors.accent else AppColors.chipBackground,
                        )
                        .border(
                            if (isSelected) Dimens.borderWidthSelected else Dimens.borderWidth,
                            if (isSelected) AppColors.accent else AppColors.chipBorder,
                            shape,
                        )
                        .clickable { (handler as (FilterOption) -> Unit)(option) }
                        .padding(horizontal = Dimens.chipPaddingHorizontal, vertical = 8.dp),
                    color = if (isSelected) AppColors.onAccent else AppColors.textMuted,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            3 -> {
                val index = p2 as Int
                val channel = (data as List<LiveChannel>)[index]
                // Both states are owned by the caller, and the card writes them on click: the
                // tapped channel first, then the flag that shows the player.
                val selectedChannel = extra as MutableState<LiveChannel?>
                val showPlayerState = handler as MutableState<Boolean>
                LiveChannelCard(
                    channel = channel,
                    onClick = {
                        selectedChannel.value = channel
                        showPlayerState.value = true
                    },
                    onToggleFavorite = { ChannelFavoriteAction(channel, 0).invoke() },
                )
            }
            else -> {
                // In the navigation case p1 must be the AnimatedContentScope and p2 the
                // NavBackStackEntry being animated.
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                // When the State in extra is true the entry is shown directly; otherwise it is
                // shown only while the current back stack list still contains it, so an entry
                // already removed renders nothing.
                val item = if ((extra as State<Boolean>).value) entry else {
                    val snapshot = (handler as State<List<NavBackStackEntry>>).value
                    snapshot.lastOrNull { entry == it }
                }
                // LocalOwnersProvider provides the entry's owners and keys saved state through the
                // holder passed as data, then the destination content runs with the scope, the
                // entry, the current composer and 0 as the change flags.
                item?.let { shown ->
                    shown.LocalOwnersProvider(data as SaveableStateHolder) {
                        ((shown.destination as ComposeNavigator.Destination).content as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>)(scope, shown, currentComposer, 0)
                    }
                }
            }
        }
    }
}

/** The name app.home.UiLambda and the Live TV chip row build this item content under. */
fun ItemContentLambda(data: Any, extra: Any, handler: Any, kind: Int): @Composable (Any, Any) -> Unit {
    // Called through the class itself: the compose compiler gives a class that implements a
    // composable function type no bridge for the interface's invoke.
    val content = HomeContentLambda(kind, data, extra, handler)
    // The returned lambda captures one instance, so every call reuses the same kind, data, extra
    // and handler.
    return { p1, p2 -> content.invoke(p1, p2) }
}
