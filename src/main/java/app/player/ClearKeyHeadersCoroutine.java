package app.player;

import com.allato.tv.data.models.StreamPlaybackConfigDto;

import java.util.LinkedHashMap;

import app.playback.ClearKeyLicenseFetcher;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Coroutine that fetches a ClearKey license built from the config's own request headers.
 */
public final class ClearKeyHeadersCoroutine extends x2.i_2 implements kotlin.jvm.functions.Function2 {
   public final StreamPlaybackConfigDto playbackConfig;

   public ClearKeyHeadersCoroutine(StreamPlaybackConfigDto playbackConfig, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.playbackConfig = playbackConfig;
   }

   /** The body run once on the calling thread (StreamReloader calls it on the IO dispatcher). */
   public ClearKeyHeadersCoroutine(StreamPlaybackConfigDto playbackConfig) {
      this(playbackConfig, null);
   }

   /** The fetched ClearKey licence, or null when this config needs none. */
   public final String fetch() {
      return (String) this.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ClearKeyHeadersCoroutine) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ClearKeyHeadersCoroutine(this.playbackConfig, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      k3.b_2.F(result);
      StreamPlaybackConfigDto playbackConfig = this.playbackConfig;
      String license;
      // only a ClearKey stream without inline key pairs fetches its license from the license URL
      if (StringsKt.equals(playbackConfig.getDrmType(), "CLEARKEY", true) && StringsKt.isBlank(playbackConfig.getClearKeyInlinePairs()) && !StringsKt.isBlank(playbackConfig.getLicenseUrl())) {
         // LinkedHashMap keeps the headers in the order they are added.
         LinkedHashMap headers = new LinkedHashMap<>();
         // Each header is added only when its value passes the same isBlank check that the license URL
         // must fail.
         if (!StringsKt.isBlank(playbackConfig.getReferer())) {
            headers.put("Referer", playbackConfig.getReferer());
         }

         if (!StringsKt.isBlank(playbackConfig.getOrigin())) {
            headers.put("Origin", playbackConfig.getOrigin());
         }

         if (!StringsKt.isBlank(playbackConfig.getCookieHeader())) {
            headers.put("Cookie", playbackConfig.getCookieHeader());
         }

         if (!StringsKt.isBlank(playbackConfig.getUserAgent())) {
            headers.put("User-Agent", playbackConfig.getUserAgent());
         }

         license = ClearKeyLicenseFetcher.fetchClearKeyLicense(playbackConfig.getLicenseUrl(), headers);
      } else {
         // Null means no license was fetched, either because the stream is not ClearKey or because
         // its keys are inline.
         license = null;
      }
      return license;
   }
}
