package app.player;

import java.util.List;

import app.playback.LiveEventServerOption;
import app.playback.LiveEventStore;

/**
 * Selects the live-event server at a fixed index.
 */
public final class SelectTrackAction implements G2.a_2 {
   public final int index;
   public final M.e0_2 loadingState;

   public SelectTrackAction(int index, M.e0_2 loadingState) {
      this.index = index;
      this.loadingState = loadingState;
   }

   @Override
   public final Object invoke() {
      int index = this.index;
      M.e0_2 loadingState = this.loadingState;
      // When the lookup yields no server, the index and the listener are left untouched.
      LiveEventServerOption server = (LiveEventServerOption) s2.m_2.c0(index, (List) LiveEventStore.currentItems.getValue());
      if (server != null) {
         e4.V_2 currentIndex = LiveEventStore.currentIndex;
         Integer boxedIndex = index;
         currentIndex.i(null, boxedIndex);

         Consumer listener = LiveEventStore.sessionManager;
         if (listener != null) {
            // The listener is optional and is invoked with the selected server.
            listener.invoke(server);
         }
      }

      // The loading flag is cleared whether or not a server was found.
      loadingState.setValue(Boolean.FALSE);
      return r2.A_2.a;
   }
}
