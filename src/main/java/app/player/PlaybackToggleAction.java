/*
 * Zero-argument callback for player control buttons that acts, by mode, on the PlayerViewModel's
 * player. Every mode first passes visible and interaction to LiveTvUi.incrementRefreshCount. Mode
 * 0 then calls updateTrackOptions and sets muted to true, and mode 1 flips muted and sets the
 * volume to match. Any other mode toggles between play and pause.
 */
package app.player;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;

import androidx.media3.common.Player;
import kotlin.Unit;

public final class PlaybackToggleAction implements Function0 {
    public final int mode;
    public final PlayerViewModel controller;
    public final MutableState visible;
    public final MutableIntState interaction;
    public final MutableState muted;

    public PlaybackToggleAction(PlayerViewModel playerViewModel, MutableState mutableState,
                                MutableIntState mutableIntState, MutableState mutableState2, int i) {
        this.mode = i;
        this.controller = playerViewModel;
        this.visible = mutableState;
        this.interaction = mutableIntState;
        this.muted = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                LiveTvUi.incrementRefreshCount(this.visible, this.interaction);
                this.controller.updateTrackOptions();
                this.muted.setValue(true);
                return Unit.INSTANCE;
            case 1:
                LiveTvUi.incrementRefreshCount(this.visible, this.interaction);
                // The flip is written before the value is read back, so the volume follows the new
                // value: true gives 0.0f and false gives 1.0f. If player is null the state still
                // flips and no volume is set.
                MutableState mutableState = this.muted;
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                Player player = this.controller.player;
                if (player != null) {
                    player.setVolume(((Boolean) mutableState.getValue()).booleanValue() ? 0.0f : 1.0f);
                }
                return Unit.INSTANCE;
            default:
                LiveTvUi.incrementRefreshCount(this.visible, this.interaction);
                Player player2 = this.controller.player;
                if (player2 != null) {
                    if (player2.isPlaying()) {
                        player2.pause();
                    } else {
                        player2.play();
                    }
                    // After play() or pause(), isPlaying() is read again and stored in muted; a
                    // null player leaves muted unchanged.
                    this.muted.setValue(Boolean.valueOf(player2.isPlaying()));
                }
                return Unit.INSTANCE;
        }
    }
}
