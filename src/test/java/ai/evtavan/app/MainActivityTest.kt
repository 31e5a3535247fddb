/*
 * Robolectric tests that drive MainActivity through its WebView, its clients and the bridge, then
 * check what reached the page or the system. JUnit builds a fresh instance for each test, so the
 * field initialisers set up a new activity every time. The bridge is fetched as the "BrainAndroid"
 * interface that the activity registered. The helper objects fake a request, chooser params and a
 * permission request, so client callbacks can be called directly. idle advances the paused main
 * looper to release delayed posts. Results are read from shadows: the last loaded URL, the last
 * evaluated JavaScript and its callback, and started activities with their results.
 */
package ai.evtavan.app

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import web.BridgeHandler
import java.io.File
import java.time.Duration

/**
 * The URL the activity loads at start. Its appassets.androidplatform.net host is the one the
 * client answers from bundled assets.
 */
const val PAGE = "https://appassets.androidplatform.net/assets/web/index.html"

/**
 * A minimal main-frame GET without headers. It is enough for shouldInterceptRequest and
 * shouldOverrideUrlLoading, which the tests call directly.
 */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/**
 * createIntent runs the given lambda on each call. A test can therefore supply a plain GET_CONTENT
 * intent, or throw ActivityNotFoundException to simulate a device with no picker.
 */
fun chooser(intent: () -> Intent) = object : WebChromeClient.FileChooserParams() {
    override fun getMode() = MODE_OPEN
    override fun getAcceptTypes() = arrayOf("*/*")
    override fun isCaptureEnabled() = false
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = intent()
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs the lifecycle through resume and visible, so the page is already loaded and the
     * WebView resumed before any test body runs.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val webView = activity.webView
    /**
     * The cast throws ClassCastException if something other than a BridgeHandler is registered
     * under this name.
     */
    private val bridge = shadowOf(webView).getJavascriptInterface("BrainAndroid") as BridgeHandler

    /**
     * The paused main looper keeps delayed posts queued until its clock moves. idleFor advances
     * the clock by millis and runs whatever becomes due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun startLoadsBundledPageWithBridge() {
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertTrue(webView.settings.userAgentString.endsWith(" EvtaVanAndroid/1.0"))
        assertTrue(shadowOf(webView).getJavascriptInterface("BrainAndroid") is BridgeHandler)
        assertEquals(0xFF111827.toInt(), activity.window.statusBarColor)
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        // Pausing the activity must forward onPause to the WebView.
        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
    }

    @Test
    fun clientServesBundledAssets() {
        val client = shadowOf(webView).webViewClient
        val page = client.shouldInterceptRequest(webView, request(PAGE))!!
        assertEquals("text/html", page.mimeType)
        // The file is read relative to the module directory the tests run in, so the served bytes
        // must match the asset on disk exactly.
        assertArrayEquals(File("src/main/assets/web/index.html").readBytes(), page.data.readBytes())
        // A missing file on the bundled host still gets a response, with null data, rather than a
        // null response.
        assertNull(client.shouldInterceptRequest(webView, request(PAGE.replace("index", "missing")))!!.data)
        // A null response for any other host lets the WebView load it itself.
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/assets/web/index.html")))
    }

    @Test
    fun scanQrLaunchesScannerAndPostsResultOrCancel() {
        bridge.scanQr()
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CaptureActivity::class.java.name, scan.component!!.className)
        assertEquals("QR_CODE", scan.getStringExtra(Intents.Scan.FORMATS))
        assertTrue(scan.getStringExtra(Intents.Scan.PROMPT_MESSAGE)!!.isNotEmpty())
        assertFalse(scan.getBooleanExtra(Intents.Scan.BEEP_ENABLED, true))
        assertTrue(scan.getBooleanExtra(Intents.Scan.ORIENTATION_LOCKED, false))
        // The quote and backslash check that the scanned text is escaped with JSONObject.quote
        // before it is put into the call.
        val text = "evtavan://pair?c=\"q\"\\"
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
        assertEquals("window.onQrScanned(${JSONObject.quote(text)})", shadowOf(webView).lastEvaluatedJavascript)

        bridge.scanQr()
        // A cancelled scan with no data reaches the page as onQrError with the reason "cancelled".
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("window.onQrError(\"cancelled\")", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun pairingLinkReachesPageAfterDelay() {
        val link = "evtavan://pair?code=A1"
        val cold = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The link is sent after an 800 ms delay. At 799 ms it is still queued, and the extra 1 ms
        // makes it due.
        idle(799)
        assertNull(shadowOf(cold.webView).lastEvaluatedJavascript)
        idle(1)
        assertEquals("window.onQrScanned(${JSONObject.quote(link)})", shadowOf(cold.webView).lastEvaluatedJavascript)

        // newIntent on the running activity follows the same path as a cold start. Only the pair
        // path is forwarded, and another path under the same scheme sends nothing even after 1000
        // ms.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("evtavan://other?code=B2")))
        idle(1000)
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("evtavan://pair?code=B2")))
        idle(800)
        assertEquals("window.onQrScanned(${JSONObject.quote("evtavan://pair?code=B2")})", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun fileChooserDeliversChosenFilesOrNull() {
        val chosen = ArrayList<List<Uri>?>()
        val params = chooser { Intent(Intent.ACTION_GET_CONTENT).setType("*/*") }
        // A true return means the activity kept the callback and will answer it when the picker
        // returns.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen.add(it?.toList()) }, params))
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // The activity adds EXTRA_ALLOW_MULTIPLE to the intent that the params produced.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // With two ClipData items, both URIs must reach the callback, in order, in a single call.
        val two = ClipData.newRawUri("", Uri.parse("content://f/1")).apply { addItem(ClipData.Item(Uri.parse("content://f/2"))) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = two })
        assertEquals(listOf(Uri.parse("content://f/1"), Uri.parse("content://f/2")), chosen.single())

        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen.add(it?.toList()) }, params)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // A cancelled pick answers the callback with null, which the page needs in order to ask
        // again.
        assertNull(chosen[1])
    }

    @Test
    fun fileChooserSingleFilePendingAndFailedChooser() {
        val chosen = ArrayList<List<Uri>?>()
        val chrome = shadowOf(webView).webChromeClient
        chrome.onShowFileChooser(webView, { chosen.add(it?.toList()) }, chooser { Intent(Intent.ACTION_GET_CONTENT) })
        // A result with only setData and no clipData is delivered as a one-element list.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://f/3")))
        assertEquals(listOf(Uri.parse("content://f/3")), chosen.single())

        // This request is left pending while the next one fails to launch.
        chrome.onShowFileChooser(webView, { chosen.add(it?.toList()) }, chooser { Intent(Intent.ACTION_GET_CONTENT) })
        // Afterwards the pending callback has received null, the failed request's callback was
        // never called, and no callback is still stored.
        assertFalse(chrome.onShowFileChooser(webView, { chosen.add(emptyList()) }, chooser { throw ActivityNotFoundException() }))
        assertEquals(listOf(Uri.parse("content://f/3")), chosen[0])
        assertNull(chosen[1])
        assertNull(activity.fileChooserCallback)
    }

    @Test
    fun backWalksHistoryThenAsksPage() {
        // While the WebView has history, back goes to the previous page.
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)

        shadowOf(webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        // With no history, back asks the page to navigate. The reply arrives JSON-encoded, hence
        // the quotes around "nav" and "exit".
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("App.navigate('chat')"))
        val answer = shadowOf(webView).lastEvaluatedJavascriptCallback
        answer.onReceiveValue("\"nav\"")
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        // "exit" moves the task to the background without finishing the activity, so the page
        // survives and is still there when the user returns.
        answer.onReceiveValue("\"exit\"")
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun bundledLinksStayOtherLinksGoToAnotherApp() {
        val client = shadowOf(webView).webViewClient
        // A false return lets the WebView load bundled pages itself. A true return means the URL
        // was handed to another app through an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(PAGE)))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.com/help")))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/help", view.dataString)
    }

    @Test
    fun setKeepScreenOnSetsAndClearsWindowFlag() {
        bridge.setKeepScreenOn(true)
        // FLAG_KEEP_SCREEN_ON is a single bit in the window flags. It is masked out to check that
        // it is set, and then cleared.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        bridge.setKeepScreenOn(false)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun storedSettingsOutliveTheBridge() {
        bridge.setItem("pairing", "evtavan://pair?code=A1")
        // A second bridge reads what the first one wrote, so the value lives in preferences, not
        // in the instance.
        assertEquals("evtavan://pair?code=A1", BridgeHandler(activity).getItem("pairing"))
        // Mode 0 is Context.MODE_PRIVATE.
        assertEquals("evtavan://pair?code=A1", activity.getSharedPreferences("evtavan", 0).getString("pairing", null))
        assertNull(bridge.getItem("unknown"))
    }

    /**
     * Records whether grant or deny was called, and what was granted, so the test can check the
     * decision.
     */
    private fun permission(origin: String?) = object : PermissionRequest() {
        var granted: List<String>? = null
        var denied = false
        override fun getOrigin(): Uri? = origin?.let(Uri::parse)
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<String>) { granted = resources.toList() }
        override fun deny() { denied = true }
    }

    @Test
    fun pagePermissionsGrantedToBundledOriginOnly() {
        val chrome = shadowOf(webView).webChromeClient
        val bundled = permission("https://appassets.androidplatform.net/")
        chrome.onPermissionRequest(bundled)
        assertEquals(bundled.resources.toList(), bundled.granted)
        // A foreign origin and a missing origin must both be denied outright, with nothing
        // granted.
        for (other in listOf(permission("https://example.com/"), permission(null))) {
            chrome.onPermissionRequest(other)
            assertTrue(other.denied && other.granted == null)
        }
    }

    @Test
    fun notificationChannelCreatedAndPermissionAskedUntilGranted() {
        val channel = activity.getSystemService(NotificationManager::class.java).getNotificationChannel("evtavan_main")
        assertEquals("EvtaVan", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        // On the first launch, without the permission, only POST_NOTIFICATIONS is requested.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once the permission is granted, a new activity asks for nothing.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun consoleMessagesAreLogged() {
        val message = ConsoleMessage("hello", "app.js", 12, ConsoleMessage.MessageLevel.LOG)
        // A true return marks the message as handled. It is logged under the tag as "message
        // (source:line)", e.g. "hello (app.js:12)".
        assertTrue(shadowOf(webView).webChromeClient.onConsoleMessage(message))
        assertEquals("hello (app.js:12)", ShadowLog.getLogsForTag("OrbitHub-web").single().msg)
    }
}
