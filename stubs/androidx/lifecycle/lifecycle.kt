// Stand-ins for shrunk lifecycle classes; called by app.bridge.BackgroundTask (mode 4) and androidx.activity.m_2.
package androidx.lifecycle

enum class l_2 { ON_PAUSE, ON_STOP }

class t_2 {
    fun d(event: l_2) {}
}

class y_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val f = t_2()
}

class K_2

interface L_2 {
    fun b(): K_2
}

interface h

class F_2

object D_2 {
    @JvmField val a = Any()
    @JvmField val b = Any()
    @JvmField val c = Any()
}

object I_2 {
    @JvmField val a = Any()
}
