// Stand-ins for shrunk androidx.core activity-recreate classes; called by app.bridge.BackgroundTask (mode 5).
package r

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import java.lang.reflect.Field
import java.lang.reflect.Method

object d_2 {
    @JvmField var a: Class<*>? = null
    @JvmField var b: Field? = null
    @JvmField var c: Field? = null
    @JvmField var d: Method? = null
    @JvmField var e: Method? = null
    @JvmField var f: Method? = null
    @JvmField var g: Handler? = null
}

class c_2(activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

class b_2(first: Any?, second: Any?, mode: Int, last: Any?) : Runnable {
    constructor(callbacks: c_2, mode: Int, token: Any?) : this(callbacks, null, mode, token)

    override fun run() {}
}
