// Stand-in for a shrunk androidx.core input-content class; called by app.bridge.ActivityCallbacks.commitContent.
package D

import android.content.ClipDescription
import android.net.Uri

class g_2 {
    fun a() {}
    fun b(): Uri? = null
    fun c(): Any? = null
    fun d(): Uri? = null
    fun getDescription(): ClipDescription? = null
}
