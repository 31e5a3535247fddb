package ai.evtavan.app

import android.net.Uri
import android.webkit.WebResourceRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import web.BridgeHandler
import java.io.File

const val PAGE = "https://appassets.androidplatform.net/assets/web/index.html"

fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val webView = activity.webView

    @Test
    fun startLoadsBundledPageWithBridge() {
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertTrue(webView.settings.userAgentString.endsWith(" EvtaVanAndroid/1.0"))
        assertTrue(shadowOf(webView).getJavascriptInterface("BrainAndroid") is BridgeHandler)
        assertEquals(0xFF111827.toInt(), activity.window.statusBarColor)
        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
    }

    @Test
    fun clientServesBundledAssets() {
        val client = shadowOf(webView).webViewClient
        val page = client.shouldInterceptRequest(webView, request(PAGE))!!
        assertEquals("text/html", page.mimeType)
        assertArrayEquals(File("src/main/assets/web/index.html").readBytes(), page.data.readBytes())
        assertNull(client.shouldInterceptRequest(webView, request(PAGE.replace("index", "missing")))!!.data)
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/assets/web/index.html")))
    }
}
