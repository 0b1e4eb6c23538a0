/*
 * Two-argument callback that re-runs LiveTvUi.LiveTvContent with its captured lists, strings and
 * callbacks. It takes the composer from its first argument and passes flags through M.d_2.a0 with
 * the lowest bit set.
 */
package app.player;

import java.util.List;

public final class PlayerMenuLambda implements G2.n_2 {
    public final List items;
    public final String title;
    public final List options;
    public final String selected;
    public final G2.k_2 onSelect;
    public final G2.k_2 onDismiss;
    public final G2.a_2 onClose;
    public final int flags;

    /**
     * Parameter order differs from the call: str is title, str2 is selected, list is items, list2
     * is options, function1 is onSelect, function12 is onDismiss and action is onClose.
     */
    public PlayerMenuLambda(int i, G2.a_2 action, G2.k_2 function1, G2.k_2 function12,
                            String str, String str2, List list, List list2) {
        this.items = list;
        this.title = str;
        this.options = list2;
        this.selected = str2;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.onClose = action;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        ((Integer) obj2).intValue();
        int i = M.d_2.a0(this.flags | 1);
        LiveTvUi.LiveTvContent(this.items, this.title, this.options, this.selected, this.onSelect, this.onDismiss, this.onClose, composer, i);
        return r2.A_2.a;
    }
}
