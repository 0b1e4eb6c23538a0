/*
 * Lays out a screen with an optional update banner above a NavHost that starts at "home" and holds
 * the player graph, plus a modal update dialog over the NavHost. Flags passed in decide what
 * shows. compact hides both the banner and the status-bar inset. showUpdate gates the banner and
 * showUpdateNotice gates the dialog, and both also need updateInfo. Both "Update Now" buttons call
 * startUpdateDownload with dismissedState, while the banner's "Later" calls dismissUpdate with
 * prefs and updateStore; this class only forwards those objects.
 */
package app.player.nav

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.main.Dimens
import app.main.ThemeColors

/**
 * Every parameter is a plain val, so a changed flag or new updateInfo takes effect only through a
 * new instance. The state holders are never read here; they are only handed to dismissUpdate and
 * startUpdateDownload.
 */
internal class UpdateBannerContent(
    private val compact: Boolean,
    private val showUpdate: Boolean,
    private val updateInfo: RemoteAppReleaseInfo?,
    private val prefs: SharedPreferences,
    private val context: Context,
    private val updateStore: MutableIntState,
    private val dismissedState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val showUpdateNotice: Boolean,
    private val navTargetState: MutableState<String?>,
    private val appTitle: String
) : AnimatedContentAction {


    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The background comes before any padding, so it fills the whole area. In non-compact
        // mode, statusBarsPadding and innerPadding are both applied, and their insets add up.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.background, RectangleShape)
                .then(if (!compact) Modifier.statusBarsPadding() else Modifier)
                .padding(innerPadding)
        ) {
            // Banner de actualización disponible, sólo en modo no compacto.
            if (!compact && showUpdate && updateInfo != null) {
                // The outer row pushes the text block and the buttons apart. Clip and border share
                // Dimens.cornerRadius, so the accent outline follows the clipped corners.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(horizontal = Dimens.horizontalPadding, vertical = 6.dp)
                        .clip(RoundedCornerShape(Dimens.cornerRadius))
                        .background(Color(0xFF1A1E29), RectangleShape)
                        .border(1.dp, ThemeColors.accent, RoundedCornerShape(Dimens.cornerRadius))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.SystemUpdate,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = ThemeColors.accent
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Column {
                            Text(
                                text = "Update v${updateInfo.versionName} Available",
                                color = Color.White,
                                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold)
                            )
                            // Notes that are empty or only whitespace are replaced by a fixed
                            // hint. Otherwise the notes are cut to one line with an ellipsis.
                            Text(
                                text = if (updateInfo.releaseNotes.isBlank()) "Tap Update Now to install the latest version." else updateInfo.releaseNotes,
                                color = ThemeColors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This only passes prefs and updateStore to dismissUpdate; the banner
                        // cannot hide itself here because showUpdate is a fixed constructor value.
                        TextButton(onClick = { dismissUpdate(updateInfo, prefs, updateStore) }) {
                            Text(text = "Later")
                        }
                        Button(
                            onClick = { startUpdateDownload(context, updateInfo, dismissedState) },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.accent)
                        ) {
                            Text(text = "Update Now")
                        }
                    }
                }
            }

            Box(modifier = Modifier.fillMaxSize()) {
                // All four transitions are None, so route changes and back navigation swap content
                // instantly with no animation.
                NavHost(
                    navController = navController,
                    startDestination = "home",
                    enterTransition = { EnterTransition.None },
                    exitTransition = { ExitTransition.None },
                    popEnterTransition = { EnterTransition.None },
                    popExitTransition = { ExitTransition.None }
                ) {
                    // navTargetState is passed to the graph builder unchanged; this class never
                    // reads or writes it.
                    playerNavGraph(navController, navTargetState)
                }

                // This is placed after NavHost inside the same Box, so while both conditions hold
                // the dialog appears over whichever route is showing.
                if (showUpdateNotice && updateInfo != null) {
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = {
                            TextButton(onClick = { startUpdateDownload(context, updateInfo, dismissedState) }) {
                                Text(text = "Update Now")
                            }
                        },
                        icon = { Icon(imageVector = Icons.Filled.SystemUpdate, contentDescription = null) },
                        title = { Text(text = "Update v${updateInfo.versionName} Available") },
                        text = { Text(text = updateInfo.releaseNotes.ifBlank { "A new version of $appTitle is available." }) },
                        containerColor = ThemeColors.dialogBackground,
                        titleContentColor = Color.White,
                        textContentColor = ThemeColors.textSecondary
                    )
                }
            }
        }
    }
}
