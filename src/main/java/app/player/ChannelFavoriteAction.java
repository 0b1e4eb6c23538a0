package app.player;

import com.allato.tv.data.repository.AppRepository;
import com.allato.tv.domain.models.LiveChannel;
import kotlin.Unit;

/**
 * Toggles a channel's favorite flag.
 */
public final class ChannelFavoriteAction implements kotlin.jvm.functions.Function0<Object> {
   public final int kind;
   public final LiveChannel channel;

   public ChannelFavoriteAction(LiveChannel channel, int kind) {
      super();
      this.kind = kind;
      this.channel = channel;
   }

   @Override
   public final Object invoke() {
      // Both branches make the same call, so kind does not change behaviour.
      if (this.kind != 0) {
         AppRepository.toggleFavorite(this.channel.getId());
         return Unit.INSTANCE;
      } else {
         AppRepository.toggleFavorite(this.channel.getId());
         return Unit.INSTANCE;
      }
   }
}
