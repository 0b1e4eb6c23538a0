package app.player;

import com.allato.tv.data.models.StreamPlaybackConfigDto;

import java.util.LinkedHashMap;

import app.playback.ClearKeyLicenseFetcher;
import kotlin.Unit;

/**
 * Coroutine that fetches a ClearKey license from the given URL.
 */
public final class LicenseHeadersCoroutine extends x2.i_2 implements kotlin.jvm.functions.Function2 {
   public final String licenseUrl;
   public final StreamPlaybackConfigDto playbackConfig;

   public LicenseHeadersCoroutine(String licenseUrl, StreamPlaybackConfigDto playbackConfig, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.licenseUrl = licenseUrl;
      this.playbackConfig = playbackConfig;
   }

   /** The body run once on the calling thread (StreamLoader calls it on the IO dispatcher). */
   public LicenseHeadersCoroutine(String licenseUrl, StreamPlaybackConfigDto playbackConfig) {
      this(licenseUrl, playbackConfig, null);
   }

   /** The ClearKey licence fetched from the licence URL. */
   public final String fetch() {
      return (String) this.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Unlike the unit-returning coroutines, this returns the body's result, which is the fetched
      // license.
      return ((LicenseHeadersCoroutine) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new LicenseHeadersCoroutine(this.licenseUrl, this.playbackConfig, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      k3.b_2.F(result);
      StreamPlaybackConfigDto playbackConfig = this.playbackConfig;
      // getDrm() is dereferenced without a check, so the playback config must carry DRM settings.
      // Stream headers and license headers are merged into one map.
      LinkedHashMap headers = s2.y_2.E(playbackConfig.getRequestHeaders(), playbackConfig.getDrm().getLicenseRequestHeaders());
      return ClearKeyLicenseFetcher.fetchClearKeyLicense(this.licenseUrl, headers);
   }
}
