package guard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager

/**
 * Keeps windows out of screenshots and screen capture (FLAG_SECURE): an activity's own window, or,
 * installed on the application, every activity's window as it is created. An activity may clear
 * the flag afterwards.
 */
object SecurityGuard {
    private var installedOn: Application? = null

    fun install(context: android.content.Context) {
        when (context) {
            is Activity -> secure(context)
            is Application -> if (installedOn !== context) {
                installedOn = context
                context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = secure(activity)
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityResumed(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                })
            }
        }
    }

    private fun secure(activity: Activity) {
        try {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } catch (e: Throwable) {
            // A window that cannot take the flag must not stop the start.
        }
    }
}
