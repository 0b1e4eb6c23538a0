package app.player;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.List;

/**
 * Restart lambda that calls PlayerScreen again with the same captured arguments.
 */
public final class PlayerContentFunction implements G2.n_2 {
    public final PlayerView playerView;
    public final ExoPlayer exoPlayer;
    public final String title;
    public final String url;
    public final boolean visible;
    public final Boolean flag;
    public final List items;
    public final G2.k_2 callback;
    public final G2.a_2 onBack;
    public final G2.a_2 onNext;
    public final Y.o_2 modifier;
    public final int flags;
    public final int flagsWithDefaults;

    public PlayerContentFunction(PlayerView playerView, ExoPlayer exoPlayer, String title,
                                 String url, boolean visible, Boolean flag,
                                 List items, G2.k_2 callback,
                                 G2.a_2 onBack, G2.a_2 onNext,
                                 Y.o_2 modifier, int flags, int flagsWithDefaults) {
        this.playerView = playerView;
        this.exoPlayer = exoPlayer;
        this.title = title;
        this.url = url;
        this.visible = visible;
        this.flag = flag;
        this.items = items;
        this.callback = callback;
        this.onBack = onBack;
        this.onNext = onNext;
        this.modifier = modifier;
        this.flags = flags;
        this.flagsWithDefaults = flagsWithDefaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        M.m_2 composer = (M.m_2) composerArg;
        // The lowest bit is set on flags before they pass through M.d_2.a0. The defaults mask
        // passes through unchanged.
        int updatedFlags = M.d_2.a0(this.flags | 1);
        int updatedDefaults = M.d_2.a0(this.flagsWithDefaults);
        // Arguments must keep PlayerScreen's parameter order, and the composer must come just
        // before the two flag values.
        PlayerOverlayKt.PlayerScreen(this.playerView, this.exoPlayer, this.title, this.url,
                this.visible, this.flag, this.items, this.callback, this.onBack,
                this.onNext, this.modifier, composer, updatedFlags, updatedDefaults);
        return r2.A_2.a;
    }
}
