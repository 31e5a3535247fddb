/*
 * A single zero-argument function class whose behaviour is picked by the integer a, with b used as
 * the activity. Mode 0 reports that the activity is fully drawn. Mode 1 wraps the activity's f
 * together with a new mode-0 instance. Mode 2 builds a dispatcher and, on API 33 and up, attaches
 * it to the activity on the main thread. Any other value fetches an F_2 view model from the
 * activity's store using a factory and creation extras.
 */
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.D_2
import androidx.lifecycle.F_2
import androidx.lifecycle.I_2
import androidx.lifecycle.K_2
import androidx.lifecycle.L_2
import kotlin.jvm.internal.Lambda

// Shared body of several activity lambdas; [a] selects which one runs.
class m_2(@JvmField val b: n_2, @JvmField val a: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (a) {
            0 -> {
                b.reportFullyDrawn()
                return Unit
            }
            1 -> {
                val activity = b
                // The nested m_2 with mode 0 calls reportFullyDrawn when it is later invoked.
                return o_2(activity.f, m_2(activity, 0))
            }
            2 -> {
                val activity = b as AppCompatActivity
                val dispatcher = z_2(d_2(activity, 1))
                if (Build.VERSION.SDK_INT >= 33) {
                    // Lifecycle observers must be added on the main thread. From any other thread
                    // the work is posted to the main looper instead.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(L.h(activity, 1, dispatcher))
                    } else {
                        activity.lifecycle.addObserver(h(dispatcher, activity))
                    }
                }
                return dispatcher
            }
            else -> {
                val owner: L_2 = b
                val initializers = ArrayList<J.d_2>()
                initializers.add(J.d_2(F_2::class.java))
                val factory = B.d_2(*initializers.toTypedArray())
                val store: K_2 = owner.b()
                val extras: J.b_2
                // Only owners of type androidx.lifecycle.h get extras with the application, the
                // activity (under both D_2 keys) and the intent's extras. All other owners get
                // J.a_2.b, which is also the base value passed to J.c_2.
                if (owner is androidx.lifecycle.h) {
                    val activity = b
                    val mutableExtras = J.c_2(J.a_2.b)
                    val map = mutableExtras.a
                    if (activity.application != null) {
                        map[I_2.a] = activity.application
                    }
                    map[D_2.a] = activity
                    map[D_2.b] = activity
                    val defaultArgs = activity.intent?.extras
                    if (defaultArgs != null) {
                        map[D_2.c] = defaultArgs
                    }
                    extras = mutableExtras
                } else {
                    extras = J.a_2.b
                }
                // The string is the key used to look up or create the F_2 instance in the store,
                // and the result is cast to F_2.
                return B.n_2(store, factory, extras).g("androidx.lifecycle.internal.SavedStateHandlesVM", F_2::class.java) as F_2
            }
        }
    }
}
