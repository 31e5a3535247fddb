// Stand-ins for shrunk emoji2 classes; called by app.bridge.BackgroundTask (mode 3).
package androidx.emoji2.text

import android.content.Context
import android.graphics.Typeface

class q_2 {
    @JvmField val a: Context? = null
    @JvmField val c = G.c_2()
    @JvmField val d = Any()
    @JvmField var h: A.c_2? = null

    fun a() {}
    fun b() = y.i_2()
}

class t_2(typeface: Typeface, metadata: Any?)
