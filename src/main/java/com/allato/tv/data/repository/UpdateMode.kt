package com.allato.tv.data.repository

/**
 * How updates are offered, from the backend's app_config key "update_mode".
 */
enum class UpdateMode {
    AUTO,
    MANUAL,
}
