// Stand-in for Google Play's Integrity library, which no registry reached here serves. It holds only
// what the app calls: IntegrityReportBuilder creates a manager and asks it for nothing, so the
// verdict rests on its own environment checks.
package com.google.android.play.core.integrity

import android.content.Context

interface IntegrityManager

object IntegrityManagerFactory {
    @JvmStatic
    fun create(context: Context): IntegrityManager = object : IntegrityManager {}
}
