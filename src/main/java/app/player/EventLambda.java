/*
 * Two-argument callback that re-runs one of two card functions with a captured item and click
 * action, taking the composer from its first argument. Mode 0 calls LiveTvUi.SportsEventCard and
 * any other mode calls ChannelAndHistoryItems.WatchHistoryItem.
 */
package app.player;

import app.home2.ChannelAndHistoryItems;
import com.allato.tv.data.repository.WatchHistoryEntry;
import com.allato.tv.domain.models.SportsEvent;

public final class EventLambda implements G2.n_2 {
    public final int mode;
    /**
     * Typed Object because its class depends on mode: it is cast to SportsEvent for mode 0 and to
     * WatchHistoryEntry otherwise, and a mismatch throws ClassCastException on invoke.
     */
    public final Object item;
    public final G2.a_2 onClick;
    public final int changed;

    public EventLambda(Object obj, G2.a_2 action, int i, int i2) {
        this.mode = i2;
        this.item = obj;
        this.onClick = action;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        M.m_2 composer = (M.m_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int i2 = M.d_2.a0(this.changed | 1);
                LiveTvUi.SportsEventCard((SportsEvent) this.item, this.onClick, composer, i2);
                return r2.A_2.a;
            default:
                int i3 = M.d_2.a0(this.changed | 1);
                ChannelAndHistoryItems.WatchHistoryItem((WatchHistoryEntry) this.item, this.onClick, composer, i3);
                return r2.A_2.a;
        }
    }
}
