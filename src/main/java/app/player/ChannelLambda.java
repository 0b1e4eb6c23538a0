/*
 * Two-argument callback that re-runs one of two channel card functions with the values it
 * captured. The first argument is cast to M.m_2. Mode 0 calls LiveTvUi.LiveChannelCard and any
 * other mode calls ChannelAndHistoryItems.ChannelItem, both with channel, onPlay, onClick and that
 * composer.
 */
package app.player;

import app.home2.ChannelAndHistoryItems;
import com.allato.tv.domain.models.LiveChannel;

public final class ChannelLambda implements G2.n_2 {
    public final int mode;
    public final LiveChannel channel;
    public final G2.a_2 onPlay;
    public final G2.a_2 onClick;
    public final int changed;

    public ChannelLambda(LiveChannel liveChannel, G2.a_2 action, G2.a_2 action2, int i, int i2) {
        this.mode = i2;
        this.channel = liveChannel;
        this.onPlay = action;
        this.onClick = action2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        M.m_2 composer = (M.m_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The lowest bit of changed is forced on before M.d_2.a0, so 4 becomes 5 and 5
                // stays 5; the unboxed Integer above is only checked, and a null or non-Integer
                // second argument throws.
                int i2 = M.d_2.a0(this.changed | 1);
                LiveTvUi.LiveChannelCard(this.channel, this.onPlay, this.onClick, composer, i2);
                return r2.A_2.a;
            default:
                int i3 = M.d_2.a0(this.changed | 1);
                ChannelAndHistoryItems.ChannelItem(this.channel, this.onPlay, this.onClick, composer, i3);
                return r2.A_2.a;
        }
    }
}
