/*
 * Renders one card for a lazy list that shows the installed version and either an update offer or
 * a status message, with controls to re-run the update check and start a download. The three
 * MutableState holders are read during composition, so changing them recomposes the card, while
 * updateAvailable is a plain Boolean fixed for each instance. The refresh icon and the Check Now
 * button both launch checkForUpdates on a coroutine scope tied to this composition. The download
 * button hands the latest release to the function taken from LocalUpdateDownload.
 */
package app.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.update.InstalledVersion
import app.update.LocalUpdateDownload
import com.allato.tv.data.repository.checkForUpdates
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.allato.tv.domain.models.AppReleaseDto
import com.allato.tv.ui.theme.ThemeColors
import com.allato.tv.ui.theme.ThemeDimens

/** List item card showing the installed version and the current update status. */
class AppUpdateItem(
    private val updateAvailable: Boolean,
    private val checkingUpdates: MutableState<Boolean>,
    private val latestRelease: MutableState<AppReleaseDto?>,
    private val statusText: MutableState<String>
) {

    /**
     * As an operator, an instance is called like a function from composition, for example inside a
     * lazy list item block, and it must be called there because it reads composition locals and
     * remembers a scope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val context = LocalContext.current
        // The scope is bound to this item's composition, so leaving composition, such as the item
        // scrolling out of the lazy list, cancels any update check still running.
        val coroutineScope = rememberCoroutineScope()
        // The refresh icon and the Check Now button share this lambda, and each press launches a
        // separate coroutine.
        val checkNow: () -> Unit = { coroutineScope.launch { checkForUpdates() } }
        // Composition locals can only be read during composition, so the download function is
        // captured here and called later from the click handler.
        val startDownload = LocalUpdateDownload.current
        // Background and border use the same rounded shape so their corners line up, and the
        // padding comes after the border so content sits inside it; the border turns to the
        // primary color only when an update is available.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.cardBackground, RoundedCornerShape(ThemeDimens.cardCornerRadius))
                .border(
                    width = 1.dp,
                    color = if (updateAvailable) ThemeColors.primary else ThemeColors.border,
                    shape = RoundedCornerShape(ThemeDimens.cardCornerRadius)
                )
                .padding(ThemeDimens.cardPadding)
        ) {
            // SpaceBetween pushes the icon and title group to the start and the refresh button to
            // the end of the full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = "App Updates",
                        modifier = Modifier.size(20.dp),
                        tint = ThemeColors.primary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Column {
                        Text(
                            text = "App Updates & Version Check",
                            color = ThemeColors.textPrimary,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        // The installed version is the package's, as the package manager reports
                        // it.
                        Text(
                            text = "Installed: v${InstalledVersion.name(context)} (Code ${InstalledVersion.code(context)})",
                            color = ThemeColors.textSecondary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // While checkingUpdates.value is true, the button is disabled and its icon becomes
                // a spinner. Reading .value during composition recomposes this item whenever that
                // state changes.
                IconButton(
                    onClick = checkNow,
                    enabled = !checkingUpdates.value
                ) {
                    if (checkingUpdates.value) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                    } else {
                        Icon(
                            imageVector = Icons.Filled.Refresh,
                            contentDescription = null
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
            // With an update, a release whose versionName is "3" and whose releaseNotes are null
            // gives "New Update Available: v3 — " because the elvis turns null notes into an empty
            // string; without an update, whatever text statusText holds is shown.
            Text(
                text = if (updateAvailable) "New Update Available: v${latestRelease.value?.versionName} \u2014 ${latestRelease.value?.releaseNotes ?: ""}" else statusText.value,
                color = if (updateAvailable) ThemeColors.green else ThemeColors.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Unlike the refresh icon, this button has no enabled condition, so it stays
                // pressable while checkingUpdates is true.
                Button(
                    onClick = checkNow,
                    shape = RoundedCornerShape(ThemeDimens.buttonCornerRadius),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ThemeColors.buttonBackground,
                        contentColor = ThemeColors.textPrimary
                    )
                ) {
                    Text("Check Now")
                }
                // The download button appears only when updateAvailable was true at construction.
                if (updateAvailable) {
                    // let calls startDownload with the release only when latestRelease.value is
                    // non-null, so a click does nothing while it is null.
                    Button(
                        onClick = { latestRelease.value?.let(startDownload) },
                        shape = RoundedCornerShape(ThemeDimens.buttonCornerRadius),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ThemeColors.primary,
                            contentColor = Color.White
                        )
                    ) {
                        // The label reads latestRelease.value during composition, so it follows
                        // later changes to that state.
                        Text("Download v${latestRelease.value?.versionName}")
                    }
                }
            }
        }
    }
}
