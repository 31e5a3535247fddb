package ai.evtavan.app

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewAssetLoader
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import app.bridge.ActivityCallbacks
import app.bridge.AppChromeClient
import app.bridge.AssetWebViewClient
import web.BridgeHandler

class MainActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_NONE = 0
    }

    /**
     * This is assigned only in onCreate. The back handler and handleDeepLink read it, so touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    /**
     * This is exposed as a plain public field so code outside this class can read and set it. It
     * is null when no chooser is pending.
     */
    @JvmField var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This is created on first use. It is a different instance from the one registered as the
     * JavaScript interface in onCreate.
     */
    private val bridgeHandler by lazy { BridgeHandler(this) }

    /**
     * Launchers must be registered before the activity reaches STARTED, which property
     * initialisation guarantees. When the scan result has null contents, the page receives the
     * error "cancelled".
     */
    @JvmField val scanLauncher = registerForActivityResult(ScanContract()) { result: ScanIntentResult ->
        if (result.contents != null) {
            bridgeHandler.postQrResult(result.contents)
        } else {
            bridgeHandler.postQrError("cancelled")
        }
    }

    @JvmField val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityCallbacks(this, 1)::onActivityResult
    )

    /**
     * The result is ignored. The notification channel is created whether or not permission is
     * granted.
     */
    private val pushPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> /* ignore */ }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create WebView programmatically with explicit window config
        val container = android.widget.FrameLayout(this)
        // also() lets the same expression create the view, add it to the container with
        // MATCH_PARENT in both directions, and assign it to webView.
        webView = WebView(this).also { wv ->
            container.addView(wv, android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        setContentView(container)
        // The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps
        // the low 32 bits as the ARGB int the window expects.
        window.statusBarColor = 0xFF111827.toInt()
        window.navigationBarColor = 0xFF111827.toInt()

        // Serves bundled assets under /assets/
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
            .build()

        // Both clients are set before loadUrl, so the first page request already goes through
        // them.
        webView.webViewClient = AssetWebViewClient(assetLoader, this)
        webView.webChromeClient = AppChromeClient(this)

        // Register back-button handler
        onBackPressedDispatcher.addCallback(this) {
            // Back walks the page history first and asks the page only when there is nothing
            // to go back to.
            if (webView.canGoBack()) webView.goBack() else ActivityCallbacks(this@MainActivity, 1).invoke(this)
        }

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = false
            // The page is served from an https origin, and this blocks any http subresource it
            // might reference.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = false
            allowContentAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            useWideViewPort = true          // fill device width
            loadWithOverviewMode = true     // scale to fit
            textZoom = 100
            userAgentString = "$userAgentString EvtaVanAndroid/1.0"
        }

        webView.setBackgroundColor(0xFF0B0F17.toInt())

        // Page scripts reach this object as the global BrainAndroid.
        webView.addJavascriptInterface(BridgeHandler(this), "BrainAndroid")

        // Create notification channel (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing, so it is safe to run
            // this on every onCreate.
            val channel = NotificationChannel(
                "evtavan_main",
                "EvtaVan",
                NotificationManager.IMPORTANCE_HIGH
            ).apply { description = "EvtaVan push notifications" }
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }

        // Request notification permission (API 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                pushPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Load the bundled page through the asset loader's /assets/ path
        webView.loadUrl("https://appassets.androidplatform.net/assets/web/index.html")

        // Handle deeplink
        handleDeepLink(intent)
    }

    /**
     * Intents delivered to an already running instance arrive here instead of through onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        // The method stops here if the intent is null or carries no data URI.
        val uri = intent?.dataString ?: return
        // This is a prefix match, so the whole URI, including any path or query after "pair", is
        // passed to the page unchanged.
        if (uri.startsWith("evtavan://pair")) {
            // On a cold start this is reached right after loadUrl is issued. The 800 ms delay on
            // the WebView's handler therefore starts before the page has finished loading.
            webView.postDelayed({
                bridgeHandler.postQrResult(uri)
            }, 800)
        }
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }
}
