// Stand-in for a shrunk androidx.core font-info class; called by app.bridge.BackgroundTask (mode 3).
package y

import android.net.Uri

class i_2 {
    @JvmField val a: Uri? = null
    @JvmField val e = 0
}
