/*
 * Builds the update prompt: a full-width button that starts the APK download, and a column that
 * describes the outdated version, the release notes and the download progress. Both read the same
 * isDownloading state. One click on the button changes its label to "Downloading..." and shows the
 * progress bar and notice in the column on the next recomposition.
 */
package app.player.nav

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppAccent
import app.theme.AppTextPrimary
import app.theme.AppTextSecondary

@Composable
fun UpdateDownloadButton(
    context: Context,
    info: RemoteAppReleaseInfo,
    isDownloading: MutableState<Boolean>
) {
    val colors = ButtonDefaults.buttonColors(containerColor = AppAccent)
    Button(
        onClick = {
            isDownloading.value = true
            startApkDownload(context, info)
        },
        modifier = Modifier.fillMaxWidth(),
        colors = colors
    ) {
        Text(if (isDownloading.value) "Downloading..." else "Update Now")
    }
}

@Composable
fun UpdateContentLambda(
    installedVersionName: String,
    info: RemoteAppReleaseInfo,
    isDownloading: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both version names are inserted as given, each after a literal "v".
        Text(
            text = "Your installed version (v$installedVersionName) is outdated. Please update to v${info.versionName} to continue watching.",
            color = AppTextPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // Notes that are empty or only whitespace skip the "What's New" block.
        if (!info.releaseNotes.isBlank()) {
            Text(
                text = "What's New:\n" + info.releaseNotes,
                color = AppTextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (isDownloading.value) {
            Spacer(modifier = Modifier.height(6.dp))
            // No progress value is passed, so the bar is indeterminate rather than tracking the
            // bytes received.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = AppAccent
            )
            Text(
                text = "Downloading APK... Installer will open automatically.",
                color = Color(0xFF00C853),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
