// Stand-ins for shrunk androidx.core / lifecycle classes; called by app.bridge.ActivityCallbacks.commitContent and androidx.activity.m_2.
package B

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

interface e_2 {
    fun f(linkUri: Uri?)
    fun b(extras: Bundle?)
    fun q(): h
}

class d_2 : e_2 {
    @JvmField var b: Any? = null

    constructor(vararg initializers: J.d_2)
    constructor(clip: ClipData, source: Int)

    override fun f(linkUri: Uri?) {}
    override fun b(extras: Bundle?) {}
    override fun q() = h()
}

class f_2 : e_2 {
    @JvmField var b: ClipData? = null
    @JvmField var c = 0

    override fun f(linkUri: Uri?) {}
    override fun b(extras: Bundle?) {}
    override fun q() = h()
}

class h

object L_2 {
    @JvmStatic fun f(view: k.w_2, payload: h): h? = null
}

class n_2(store: androidx.lifecycle.K_2, factory: d_2, extras: J.b_2) {
    fun g(key: String, modelClass: Class<*>): Any? = null
}
