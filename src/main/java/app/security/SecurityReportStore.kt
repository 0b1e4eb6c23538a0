package app.security

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the integrity report that SecurityAuditLogUploader sends, and keeps the last one built.
 */
object SecurityReportStore {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Screen-capture, overlay-control and traffic-sniffing/proxy apps looked for on the device. */
    val RISKY_APPS = listOf(
        "com.guoshi.httpcanary",
        "app.greyshirts.sslcapture",
        "com.minhui.networkcapture",
        "com.emanuelef.remote_capture",
        "com.egorovandreyrm.pcapremote",
        "com.hecorat.screenrecorder.free",
        "com.kimcy929.screenrecorder",
        "com.teamviewer.quicksupport.market",
        "com.anydesk.anydeskandroid",
    )

    val reports = ReportHistory()

    fun buildReport(context: Context): SecurityAssessmentReport = IntegrityReportBuilder(context).build()

    class ReportHistory {
        val latest = MutableStateFlow<SecurityAssessmentReport?>(null)

        fun save(report: SecurityAssessmentReport) {
            latest.value = report
        }
    }
}
