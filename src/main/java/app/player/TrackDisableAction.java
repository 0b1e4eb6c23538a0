/*
 * Zero-argument callback that, on the captured ExoPlayer, sets track type 3 enabled in mode 0 or
 * disabled in any other mode, then sets the state to SettingsPanel.NONE.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

public final class TrackDisableAction implements G2.a_2 {
    public final int mode;
    public final ExoPlayer player;
    public final M.e0_2 state;

    public TrackDisableAction(ExoPlayer exoPlayer, M.e0_2 mutableState, int i) {
        this.mode = i;
        this.player = exoPlayer;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                ExoPlayer exoPlayer = this.player;
                if (exoPlayer != null) {
                    // buildUpon() starts from the current parameters, so only the flag for type 3
                    // changes and all other selections are kept.
                    exoPlayer.setTrackSelectionParameters(
                            exoPlayer.getTrackSelectionParameters().buildUpon()
                                    .setTrackTypeDisabled(3, false)
                                    .build());
                }
                // Runs even when player is null, so the panel resets whether or not a change was
                // applied.
                this.state.setValue(SettingsPanel.NONE);
                return r2.A_2.a;
            default:
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.setTrackSelectionParameters(
                            exoPlayer2.getTrackSelectionParameters().buildUpon()
                                    .setTrackTypeDisabled(3, true)
                                    .build());
                }
                this.state.setValue(SettingsPanel.NONE);
                return r2.A_2.a;
        }
    }
}
