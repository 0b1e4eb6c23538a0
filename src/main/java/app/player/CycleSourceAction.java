package app.player;

/**
 * Cycles through PlaybackSource.sources.
 */
public final class CycleSourceAction implements G2.a_2 {
   public final int kind;
   public final M.c0_2 indexState;
   public final M.e0_2 nameState;

   public CycleSourceAction(M.c0_2 indexState, M.e0_2 nameState, int kind) {
      super();
      this.kind = kind;
      this.indexState = indexState;
      this.nameState = nameState;
   }

   // advances to the next playback source, wrapping around, and publishes its name
   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0 -> {
            M.i0_2 index = (M.i0_2) this.indexState;
            int next = index.f() + 1;
            y2.b_2 sources = PlaybackSource.sources;
            index.g(next % sources.a());

            // The name is read after the index is stored, so it matches the new index.
            String name = ((PlaybackSource) sources.get(index.f())).name;
            this.nameState.setValue(name);

            return r2.A_2.a;
         }
         // Identical to kind 0.
         default -> {
            M.i0_2 index = (M.i0_2) this.indexState;
            int next = index.f() + 1;
            y2.b_2 sources = PlaybackSource.sources;
            index.g(next % sources.a());

            String name = ((PlaybackSource) sources.get(index.f())).name;
            this.nameState.setValue(name);

            return r2.A_2.a;
         }
      }
   }
}
