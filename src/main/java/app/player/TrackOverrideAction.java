/*
 * Zero-argument callback that selects the track at trackIndex within trackGroup on the captured
 * ExoPlayer, then sets selectedTrack to SettingsPanel.NONE, even when the player is null.
 */
package app.player;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;

public final class TrackOverrideAction implements G2.a_2 {
    public final ExoPlayer player;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final M.e0_2 selectedTrack;

    public TrackOverrideAction(ExoPlayer exoPlayer, TrackGroup trackGroup, int trackIndex,
                               M.e0_2 mutableState) {
        this.player = exoPlayer;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.selectedTrack = mutableState;
    }

    @Override
    public final Object invoke() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            // setOverrideForType replaces any existing override for the same track type, so a
            // later pick of that type supersedes this one. buildUpon() carries over the other
            // parameters.
            exoPlayer.setTrackSelectionParameters(
                    exoPlayer.getTrackSelectionParameters().buildUpon()
                            .setOverrideForType(new TrackSelectionOverride(this.trackGroup, this.trackIndex))
                            .build());
        }
        this.selectedTrack.setValue(SettingsPanel.NONE);
        return r2.A_2.a;
    }
}
