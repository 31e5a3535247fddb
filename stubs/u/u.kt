// Stand-ins for shrunk androidx.core typeface classes; called by app.bridge.BackgroundTask (mode 3).
package u

import android.content.Context
import android.net.Uri
import java.nio.MappedByteBuffer

object e_2 {
    @JvmField val a = A.c_2()
}

object k_2 {
    @JvmStatic fun f(context: Context?, uri: Uri?): MappedByteBuffer? = null
}
