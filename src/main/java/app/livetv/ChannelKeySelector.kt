package app.livetv

import A4.g_2

import F4.x_2
import F4.y_2

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

import com.allato.tv.data.repository.WatchHistoryEntry
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportsEvent

import components.FilterOption

import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.UtilsKt
import io.github.jan.supabase.auth.mfa.MfaApi
import io.github.jan.supabase.auth.providers.builtin.OTP
import io.github.jan.supabase.network.KtorSupabaseHttpClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.request.RpcRequestBuilder
import io.github.jan.supabase.realtime.PostgresChangeFilter
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientJvmKt
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.websocket.WebSockets

// One function object serving many single-argument callbacks, chosen by kind
class ChannelKeySelector(val kind: Int) : (Any?) -> Any? {
    /**
     * The kind chooses the branch, and the argument is cast to the type that branch expects. A
     * mismatched argument throws ClassCastException, and any kind other than 0–28 falls through to
     * the last branch.
     */
    override fun invoke(o: Any?): Any? =
        when (kind) {
            // Kinds 0, 2 and 5 all yield the channel id.
            0 -> (o as LiveChannel).id
            1 -> (o as FilterOption).key
            2 -> (o as LiveChannel).id
            3 -> (o as SportsEvent).id
            // Label normalisation example: " live-tv news " becomes "LIVE_TV_NEWS". Trimming
            // happens first, so edge spaces never turn into underscores.
            4 -> (o as String).trim().uppercase().replace('-', '_').replace(' ', '_')
            5 -> (o as LiveChannel).id
            // Joins owner type and item id with '_'. For example, "a" and 7 give "a_7".
            6 -> {
                val entry = o as WatchHistoryEntry
                "${entry.ownerType}_${entry.itemId}"
            }
            // Kinds 7–10 ignore the argument and return a new 140 ms fade transition on each call.
            7 -> fadeIn(tween(140))
            8 -> fadeOut(tween(140))
            9 -> fadeIn(tween(140))
            10 -> fadeOut(tween(140))
            // Kinds 11 onward only forward the cast argument to library members and return their
            // result.
            11 -> SupabaseClientBuilder.a(o as g_2)
            12 -> SupabaseClientBuilder.c(o)
            13 -> UtilsKt.a(o as g_2)
            14 -> MfaApi.DefaultImpls.a(o)
            15 -> OTP.a(o as OTP.Config)
            16 -> KtorSupabaseHttpClient.c(o as ContentNegotiationConfig)
            17 -> Postgrest.DefaultImpls.b(o as RpcRequestBuilder)
            18 -> Postgrest.DefaultImpls.a(o as RpcRequestBuilder)
            19 -> PostgresChangeFilter.a(o)
            20 -> Realtime.Config.a(o as WebSockets.Config)
            21 -> RealtimeChannel.DefaultImpls.a(o as PostgresChangeFilter)
            22 -> HttpClient.e(o as HttpClient)
            23 -> HttpClientConfig.f(o)
            24 -> HttpClientConfig.a(o as HttpClientEngineConfig)
            25 -> HttpClientJvmKt.a(o as HttpClientConfig<*>)
            26 -> HttpClientKt.b(o as HttpClientConfig<*>)
            27 -> HttpClientEngineFactory.DefaultImpls.a(o as HttpClientEngineConfig)
            28 -> OkHttpConfig.c(o as x_2)
            else -> OkHttpEngine.m(o as y_2)
        }
}
