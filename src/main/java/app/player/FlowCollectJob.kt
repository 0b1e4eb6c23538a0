package app.player

import androidx.media3.common.C
import com.allato.tv.data.repository.AppRepository

/**
 * Runs for the view model's lifetime: a change of the saved quality preference is applied to the
 * running player the same way StreamLoader applies it when a stream loads.
 */
class FlowCollectJob(private val viewModel: PlayerViewModel) {
    suspend fun collect() {
        AppRepository.qualityPreference.collect { saved ->
            val player = viewModel.player ?: return@collect
            val builder = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO)
            player.trackSelectionParameters = if (saved.mode == "AUTO") {
                builder.clearVideoSizeConstraints().setMaxVideoBitrate(Int.MAX_VALUE).build()
            } else {
                builder.setMaxVideoSize(saved.width, saved.height).setMaxVideoBitrate(saved.maxBitrate).build()
            }
        }
    }
}
