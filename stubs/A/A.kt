// Stand-in for a shrunk androidx.core typeface class; called by app.bridge.BackgroundTask (mode 3).
package A

import android.content.Context
import android.graphics.Typeface
import java.nio.MappedByteBuffer

class c_2 {
    fun l(context: Context?, fonts: Array<y.i_2>, style: Int): Typeface? = null
    fun C(metadata: androidx.emoji2.text.t_2) {}
    fun B(error: Throwable) {}

    companion object {
        @JvmStatic fun d(section: String) {}
        @JvmStatic fun G(buffer: MappedByteBuffer): Any? = null
    }
}
