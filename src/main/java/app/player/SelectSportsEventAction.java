package app.player;

import app.playback.LiveEventStore;
import com.allato.tv.domain.models.SportsEvent;
import kotlin.Unit;

/**
 * Click action that opens the detail screen for one sports event.
 */
public final class SelectSportsEventAction implements kotlin.jvm.functions.Function0 {
   public final SportsEvent sportsEvent;
   public final androidx.compose.runtime.MutableState isLoadingState;
   public final androidx.compose.runtime.MutableState screenViewState;
   public final androidx.compose.runtime.MutableState detailEventIdState;

   public SelectSportsEventAction(SportsEvent sportsEvent, androidx.compose.runtime.MutableState isLoadingState, androidx.compose.runtime.MutableState screenViewState, androidx.compose.runtime.MutableState detailEventIdState) {
      super();
      this.sportsEvent = sportsEvent;
      this.isLoadingState = isLoadingState;
      this.screenViewState = screenViewState;
      this.detailEventIdState = detailEventIdState;
   }

   @Override
   public final Object invoke() {
      this.isLoadingState.setValue(Boolean.FALSE);
      SportsEvent sportsEvent = this.sportsEvent;
      // The store selection is made before either screen state changes.
      LiveEventStore.selectEvent(sportsEvent.getId());
      // The screen is switched first, then the detail event id is set.
      this.screenViewState.setValue("EVENT");
      String id = sportsEvent.getId();
      this.detailEventIdState.setValue(id);
      return Unit.INSTANCE;
   }
}
