package com.allato.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import app.data.serializers.SportsStreamRepository
import com.allato.tv.data.models.PlaybackConfigMemoryCache
import com.allato.tv.data.models.StreamPlaybackConfigDto
import com.allato.tv.data.remote.DeviceSessionDto
import com.allato.tv.domain.models.AppReleaseDto
import com.allato.tv.domain.models.EventBroadcastStatus
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportCategory
import com.allato.tv.domain.models.SportsEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The one source the screens read: events, channels, sport categories, favourites, watch history,
 * app config and update state. Refreshes come from [SportsStreamRepository]; what the app caches
 * (channels, events, favourites, watch history, device id) is kept in SharedPreferences and
 * brought back by [restoreState].
 */
object AppRepository {
    private const val PREFS = "app_repository"
    private val json = Json { ignoreUnknownKeys = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var prefs: SharedPreferences? = null
    private var syncJob: Job? = null
    // Refreshes run one at a time, so a device is registered once even when several start together.
    private val refreshLock = Mutex()

    private val events = MutableStateFlow<List<SportsEvent>>(emptyList())
    val eventsFlow: StateFlow<List<SportsEvent>> = events.asStateFlow()

    // Channels as fetched; channelsFlow is them with the favourites marked.
    private var fetchedChannels: List<LiveChannel> = emptyList()
    private val favoriteIds = MutableStateFlow<Set<String>>(emptySet())
    private val channelList = MutableStateFlow<List<LiveChannel>>(emptyList())
    val channelsFlow: StateFlow<List<LiveChannel>> = channelList.asStateFlow()
    private val recentChannelList = MutableStateFlow<List<LiveChannel>>(emptyList())
    /** Channels from the watch history, most recent first. */
    val recentChannels: StateFlow<List<LiveChannel>> = recentChannelList.asStateFlow()

    private val categories = MutableStateFlow<List<SportCategory>>(emptyList())
    val sportCategoriesFlow: StateFlow<List<SportCategory>> = categories.asStateFlow()

    private val history = MutableStateFlow<List<WatchHistoryEntry>>(emptyList())
    /** Most recent first, one entry per item. */
    val watchHistory: StateFlow<List<WatchHistoryEntry>> = history.asStateFlow()

    val appTitle = MutableStateFlow("Nimbus")
    val appSubtitle = MutableStateFlow("TV")
    val updateMode = MutableStateFlow(UpdateMode.AUTO)
    val latestRelease = MutableStateFlow<AppReleaseDto?>(null)
    val isUpdateInProgress = MutableStateFlow(false)
    val updateMessage = MutableStateFlow("")
    val checkingUpdates = MutableStateFlow(false)
    val updateStatus = MutableStateFlow("")
    val lastSyncTime = MutableStateFlow(0L)
    val qualityPreference = MutableStateFlow(QualityPreference())
    /** This device's session on the backend (status ACTIVE, BLOCKED or RESTRICTED), once read. */
    val deviceSession = MutableStateFlow<DeviceSessionDto?>(null)

    /** The application context, once restoreState has run (the update check reads the installed version). */
    @Volatile
    var appContext: Context? = null
        private set

    @Volatile
    var deviceId: String = ""
        private set

    /**
     * Brings back the cached state; the device id is made once and then kept.
     */
    @Synchronized
    fun restoreState(context: Context) {
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs = p
        appContext = context.applicationContext
        deviceId = p.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            p.edit().putString("device_id", it).apply()
        }
        favoriteIds.value = p.getStringSet("favorites", emptySet()).orEmpty().toSet()
        history.value = decode(p.getString("watch_history", null), ListSerializer(WatchHistoryEntrySerializer))
        if (fetchedChannels.isEmpty()) {
            fetchedChannels = decode(p.getString("channels", null), ListSerializer(CachedChannelSnapshot.serializer())).map {
                LiveChannel(it.id, it.name, it.logoUrl, it.languageCode, it.languageName, it.categorySlug, it.categoryName, it.protocol, it.drmScheme, isDevelopmentSample = false)
            }
        }
        if (events.value.isEmpty()) {
            events.value = decode(p.getString("events", null), ListSerializer(CachedEventSnapshot.serializer())).map {
                SportsEvent(it.id, it.title, it.sportSlug, it.sportName, it.competition, it.teamA, it.teamB, it.artworkUrl, it.startTimeIst, EventBroadcastStatus.LIVE, it.isFeatured, true, false)
            }
        }
        publishChannels()
    }

    /** Refreshes now and then every 30 seconds, once per process. */
    @Synchronized
    fun startBackgroundSync() {
        if (syncJob?.isActive == true) return
        syncJob = scope.launch {
            while (true) {
                try {
                    refreshPeriodically()
                } catch (e: Exception) {
                    // A failed refresh keeps the previous data; the loop starts again after its pause.
                    kotlinx.coroutines.delay(30_000)
                }
            }
        }
    }

    /**
     * Reads everything from the backend. A part whose fetch fails or comes back empty keeps its
     * previous data; the first failure is thrown once the other parts are applied.
     */
    // The lock is taken and released on IO, so a refresh whose caller runs on the main thread never
    // waits for that thread to give the lock back.
    suspend fun refreshFromServer(): Unit = withContext(Dispatchers.IO) { refreshLock.withLock {
        var failure: Exception? = null
        suspend fun <T> attempt(block: suspend () -> T): T? =
            try { block() } catch (e: Exception) { if (failure == null) failure = e; null }

        attempt { SportsStreamRepository.fetchCategories() }?.takeIf { it.isNotEmpty() }?.let { list ->
            categories.value = list.filter { it.isActive }.map { it.toDomain() }.sortedBy { it.sortOrder }
        }
        attempt { SportsStreamRepository.fetchEvents() }?.takeIf { it.isNotEmpty() }?.let { list ->
            events.value = list.filter { it.isActive != false }.map { it.toDomain() }
            saveEvents()
        }
        attempt { SportsStreamRepository.refreshChannels(favoriteIds.value) }?.takeIf { it.isNotEmpty() }?.let { list ->
            fetchedChannels = list
            publishChannels()
            saveChannels()
        }
        attempt { SportsStreamRepository.fetchAppConfig() }?.forEach { row ->
            when (row.key) {
                "app_title" -> appTitle.value = row.value
                "app_subtitle" -> appSubtitle.value = row.value
                "update_mode" -> UpdateMode.entries.firstOrNull { it.name.equals(row.value, ignoreCase = true) }?.let { updateMode.value = it }
            }
        }
        attempt { SportsStreamRepository.fetchDeviceSession(deviceId) }?.let { deviceSession.value = it }
        failure?.let { throw it }
    } }

    @JvmStatic
    fun toggleFavorite(id: String) {
        favoriteIds.value = if (id in favoriteIds.value) favoriteIds.value - id else favoriteIds.value + id
        prefs?.edit()?.putStringSet("favorites", favoriteIds.value)?.apply()
        publishChannels()
    }

    /** Puts the item first in the watch history, replacing its earlier entry. */
    fun recordWatchHistory(type: String, targetId: String, title: String, subtitle: String, logoUrl: String) {
        val label = SimpleDateFormat("dd MMM, hh:mm a", Locale.US).format(Date())
        val entry = WatchHistoryEntry(targetId, type, title, subtitle, logoUrl, label)
        history.value = listOf(entry) + history.value.filterNot { it.itemId == targetId && it.ownerType.equals(type, ignoreCase = true) }
        saveHistory()
    }

    fun clearWatchHistory() {
        history.value = emptyList()
        saveHistory()
    }

    /**
     * The stream config of an event or channel: an event's servers are fetched afresh, a channel's
     * config comes from the memory cache first; a failed fetch falls back to the cache.
     */
    suspend fun resolvePlaybackConfig(ownerType: String, id: String): StreamPlaybackConfigDto? {
        val isEvent = ownerType.equals("EVENT", ignoreCase = true)
        if (!isEvent) PlaybackConfigMemoryCache.getConfig(ownerType, id)?.let { return it }
        val fetched = try {
            if (isEvent) SportsStreamRepository.fetchStreamConfigs(id).firstOrNull() else SportsStreamRepository.fetchChannelConfig(id)
        } catch (e: Exception) {
            null
        }
        return fetched ?: PlaybackConfigMemoryCache.getConfig(ownerType, id)
    }

    private fun publishChannels() {
        val favorites = favoriteIds.value
        val list = fetchedChannels.map { it.copy(isFavorite = it.id in favorites) }
        channelList.value = list
        val byId = list.associateBy { it.id }
        recentChannelList.value = history.value.filter { it.ownerType.equals("CHANNEL", ignoreCase = true) }.mapNotNull { byId[it.itemId] }
    }

    private fun saveHistory() {
        publishChannels()
        prefs?.edit()?.putString("watch_history", json.encodeToString(ListSerializer(WatchHistoryEntrySerializer), history.value))?.apply()
    }

    private fun saveChannels() {
        val list = fetchedChannels.map { CachedChannelSnapshot(it.id, it.name, it.logoUrl, it.languageCode, it.languageName, it.categorySlug, it.categoryName, it.protocol, it.drmScheme) }
        prefs?.edit()?.putString("channels", json.encodeToString(ListSerializer(CachedChannelSnapshot.serializer()), list))?.apply()
    }

    private fun saveEvents() {
        val list = events.value.map { CachedEventSnapshot(it.id, it.title, it.sportSlug, it.sportName, it.competition, it.teamA, it.teamB, it.artworkUrl, it.startTimeIst, it.isFeatured) }
        prefs?.edit()?.putString("events", json.encodeToString(ListSerializer(CachedEventSnapshot.serializer()), list))?.apply()
    }

    private fun <T> decode(text: String?, serializer: kotlinx.serialization.KSerializer<List<T>>): List<T> =
        if (text.isNullOrBlank()) emptyList() else try { json.decodeFromString(serializer, text) } catch (e: Exception) { emptyList() }
}
