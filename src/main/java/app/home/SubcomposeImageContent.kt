package app.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.ImagePlaceholder
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Loading and error slot content for SubcomposeAsyncImage. [kind] selects the slot
 * (even values below 13 are loading slots, the rest error slots) and the placeholder variant.
 */
class SubcomposeImageContent(@JvmField val kind: Int) :
    Function4<SubcomposeAsyncImageScope, Any, Composer, Int, Unit> {

    /**
     * kind picks the slot and the placeholder variant. Kinds 0 and 1 draw with option false, 384
     * and 3; every other kind draws with option true, 432 and 1.
     */
    override fun invoke(scope: SubcomposeAsyncImageScope, state: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a loading slot receives any state other
                // than Loading.
                state as AsyncImagePainter.State.Loading
                drawPlaceholder(composer, changed, false, 384, 3)
            }

            1 -> {
                state as AsyncImagePainter.State.Error
                drawPlaceholder(composer, changed, false, 384, 3)
            }

            // Only these even kinds are loading slots. Any other kind, including even values above
            // 12, falls to the error branch.
            2, 4, 6, 8, 10, 12 -> {
                state as AsyncImagePainter.State.Loading
                drawPlaceholder(composer, changed, true, 432, 1)
            }

            else -> {
                state as AsyncImagePainter.State.Error
                drawPlaceholder(composer, changed, true, 432, 1)
            }
        }
    }

    private fun drawPlaceholder(composer: Composer, changed: Int, option: Boolean, flags: Int, defaults: Int) {
        // Nothing changed and the composer may skip: jump over this group
        if ((changed and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ImagePlaceholder(null, option, Modifier.fillMaxSize(), composer, flags, defaults)
        }
    }
}
