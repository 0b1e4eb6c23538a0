/*
 * Outcome of an update check, holding the matched release when known.
 */
package com.allato.tv.domain.models

data class UpdateEvaluationResult(
    val updateAvailable: Boolean,
    val isMandatoryUpdate: Boolean,
    val shouldShowDialog: Boolean,
    val release: AppReleaseDto? = null
)
