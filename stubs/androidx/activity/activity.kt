// Stand-ins for shrunk androidx.activity classes; called by androidx.activity.m_2 and app.bridge.BackgroundTask (mode 1).
package androidx.activity

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class n_2 : Activity(), androidx.lifecycle.L_2 {
    @JvmField val f: Any? = null
}

class o_2(executor: Any?, reporter: Any?)

class d_2(activity: Any, mode: Int)

class z_2(fallback: d_2)

class h(dispatcher: z_2, activity: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
}

class k_2 {
    @JvmField var b: Runnable? = null
}
