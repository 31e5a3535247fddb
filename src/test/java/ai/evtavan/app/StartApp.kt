/*
 * Starts the app once under Robolectric and prints what it did. An optional "link" system property
 * becomes an ACTION_VIEW launch intent. The looper is then idled for 900 ms, which is past the 800
 * ms delay the tests show for forwarding a link. After that it prints the loaded URL, the bridge
 * object, the first line of the served page and the last JavaScript sent to the page.
 */
package ai.evtavan.app

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The README's start: the host's part of a launch (optionally by a link), then what the app did. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val link = System.getProperty("link")
        val intent = if (link == null) null else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(900))
        val web = shadowOf(activity.webView)
        // Asks the client again for the loaded URL to read the page from the bundled assets. page
        // is null if that URL is not on the served host.
        val page = web.webViewClient.shouldInterceptRequest(activity.webView, request(web.lastLoadedUrl))
        println("loaded: ${web.lastLoadedUrl}")
        println("BrainAndroid: ${web.getJavascriptInterface("BrainAndroid")}")
        println("page: ${page?.data?.bufferedReader()?.readLine()}")
        println("sent to page: ${web.lastEvaluatedJavascript}")
    }
}
