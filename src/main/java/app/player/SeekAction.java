/*
 * Zero-argument callback that moves playback of the PlayerViewModel's player ten seconds forward
 * in mode 0 or back in any other mode. Both modes first pass holder and lastInteraction to
 * LiveTvUi.incrementRefreshCount, even when player is null, and in that case do nothing more.
 */
package app.player;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;

import androidx.media3.common.Player;
import kotlin.Unit;
import kotlin.ranges.RangesKt;

public final class SeekAction implements Function0 {
    public final int mode;
    public final PlayerViewModel controller;
    public final MutableState holder;
    public final MutableIntState lastInteraction;

    public SeekAction(PlayerViewModel playerViewModel, MutableState mutableState,
                      MutableIntState mutableIntState, int i) {
        this.mode = i;
        this.controller = playerViewModel;
        this.holder = mutableState;
        this.lastInteraction = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                LiveTvUi.incrementRefreshCount(this.holder, this.lastInteraction);
                Player player = this.controller.player;
                // Positions are in milliseconds, so from 4,000 the target is 14,000; no upper
                // bound is applied here.
                if (player != null) {
                    // Skip forward 10 seconds
                    player.seekTo(player.getCurrentPosition() + 10000);
                }
                return Unit.INSTANCE;
            default:
                LiveTvUi.incrementRefreshCount(this.holder, this.lastInteraction);
                Player player2 = this.controller.player;
                // From 4,000 ms the raw target is -6,000, which is raised to 0; from 25,000 ms it
                // is 15,000.
                if (player2 != null) {
                    // Skip back 10 seconds, not before the start
                    player2.seekTo(RangesKt.coerceAtLeast(player2.getCurrentPosition() - 10000, 0L));
                }
                return Unit.INSTANCE;
        }
    }
}
