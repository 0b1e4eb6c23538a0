package app.player;

import com.allato.tv.data.models.StreamPlaybackConfigDto;

import java.util.LinkedHashMap;

import app.playback.ClearKeyLicenseFetcher;

/**
 * Coroutine that fetches a ClearKey license from the given URL.
 */
public final class LicenseHeadersCoroutine extends x2.i_2 implements G2.n_2 {
   public final String licenseUrl;
   public final StreamPlaybackConfigDto playbackConfig;

   public LicenseHeadersCoroutine(String licenseUrl, StreamPlaybackConfigDto playbackConfig, v2.c_2 completion) {
      super(2, completion);
      this.licenseUrl = licenseUrl;
      this.playbackConfig = playbackConfig;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Unlike the unit-returning coroutines, this returns the body's result, which is the fetched
      // license.
      return ((LicenseHeadersCoroutine) this.create((app.ui.controls.C_2) scope, (v2.c_2) completion)).invokeSuspend(r2.A_2.a);
   }

   @Override
   public final v2.c_2 create(Object value, v2.c_2 completion) {
      return new LicenseHeadersCoroutine(this.licenseUrl, this.playbackConfig, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
      k3.b_2.F(result);
      StreamPlaybackConfigDto playbackConfig = this.playbackConfig;
      // getDrm() is dereferenced without a check, so the playback config must carry DRM settings.
      // Stream headers and license headers are merged into one map.
      LinkedHashMap headers = s2.y_2.E(playbackConfig.getRequestHeaders(), playbackConfig.getDrm().getLicenseRequestHeaders());
      return ClearKeyLicenseFetcher.fetchClearKeyLicense(this.licenseUrl, headers);
   }
}
