package app.security

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.allato.tv.data.remote.DeviceSessionDto
import com.allato.tv.data.repository.AppRepository

/**
 * The data of the device gate (app.main.UpdateScreenContent variant 0): the session to show on the
 * restriction card, or null when the app may show. Two sources: the backend's device session
 * (AppRepository.deviceSession) and this installation's security profile (restrictionState).
 */
object DeviceGate {
    /**
     * A BLOCKED session, or a RESTRICTED one that has not ended, is shown as it is. A restriction
     * whose end has passed counts as ACTIVE, as fetchSecurityStatus resolves it; one with no end
     * stays. Otherwise a BLOCKED or RESTRICTED security profile becomes the shown session.
     */
    fun restrictedSession(session: DeviceSessionDto?, access: BackendAccessState, deviceId: String): DeviceSessionDto? {
        if (session != null && isRestricted(session.status, session.restrictedUntil.orEmpty())) return session
        return when (access.accountStatus) {
            "BLOCKED" -> DeviceSessionDto(deviceId = deviceId, status = "BLOCKED", blockReason = access.blockedReason)
            "RESTRICTED" -> DeviceSessionDto(
                deviceId = deviceId,
                status = "RESTRICTED",
                restrictedUntil = access.restrictionExpiresAtUtc,
                blockReason = access.restrictionReason,
            )
            else -> null
        }
    }

    private fun isRestricted(status: String, until: String): Boolean = when (status.uppercase()) {
        "BLOCKED" -> true
        "RESTRICTED" -> until.isBlank() || SecurityUtils.secondsUntil(until) > 0L
        else -> false
    }

    /** The gate's deviceSession state; the device is restricted while its value is not null. */
    @Composable
    fun rememberRestrictedSession(): MutableState<DeviceSessionDto?> {
        val session by AppRepository.deviceSession.collectAsState()
        val access by SecurityUtils.restrictionState.collectAsState()
        return remember(session, access) { mutableStateOf(restrictedSession(session, access, AppRepository.deviceId)) }
    }
}
