/*
 * Gives the web page JavaScript-callable methods and pushes scan outcomes back into it. Calls from
 * the page arrive off the UI thread, so anything that touches the activity or WebView is posted
 * with runOnUiThread, while storage calls go straight to shared preferences.
 */
package web

import ai.evtavan.app.MainActivity
import android.webkit.JavascriptInterface
import app.bridge.BackgroundTask
import app.bridge.KeepScreenOnRunnable
import app.bridge.PreferencesSupplier
import app.bridge.QrResultPoster
import org.json.JSONObject

/** The page's `BrainAndroid` object, and the way back to the page for scan results. */
class BridgeHandler(private val activity: MainActivity) {
    /**
     * Built on the first getItem or setItem call. The tests read the same values from the
     * "evtavan" preferences file through a separate bridge, so stored values outlive any one
     * instance.
     */
    private val prefs by lazy(PreferencesSupplier(activity))

    @JavascriptInterface
    fun scanQr() = activity.runOnUiThread(BackgroundTask(0, activity))

    @JavascriptInterface
    fun setKeepScreenOn(enabled: Boolean) = activity.runOnUiThread(KeepScreenOnRunnable(enabled, activity))

    @JavascriptInterface
    fun getItem(key: String): String? = prefs.getString(key, null)

    @JavascriptInterface
    fun setItem(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun postQrResult(contents: String) = activity.runOnUiThread(QrResultPoster(activity, contents, 0))

    fun postQrError(reason: String) = activity.runOnUiThread {
        // JSONObject.quote turns the reason into a quoted, escaped JavaScript string literal, so
        // quotes or backslashes in it cannot break the call.
        activity.webView.evaluateJavascript("window.onQrError(${JSONObject.quote(reason)})", null)
    }
}
