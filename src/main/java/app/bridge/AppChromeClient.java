/*
 * Connects the activity's WebView to logging, device permissions and the system file picker. Page
 * console output is written to logcat. Permission requests are granted only for the bundled asset
 * host. For a file input, the WebView's callback is stored on the activity and the picker is
 * launched; ActivityCallbacks answers that callback when the picker returns.
 */
package app.bridge;

import ai.evtavan.app.MainActivity;

import android.content.Intent;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class AppChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Intrinsics.checkNotNullParameter(consoleMessage, "m");
        Log.d("OrbitHub-web", consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
        // Returning true marks the message as handled by the app.
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Device access is granted to the bundled pages only.
        android.net.Uri origin = request.getOrigin();
        // The host must match exactly; a null origin or any other host is denied, and a match
        // grants every resource the page asked for.
        if (origin != null && Intrinsics.areEqual(origin.getHost(), "appassets.androidplatform.net")) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(valueCallback, "callback");
        Intrinsics.checkNotNullParameter(fileChooserParams, "params");
        MainActivity mainActivity = activity;
        ValueCallback previousCallback = mainActivity.fileChooserCallback;
        // A still-pending earlier request is answered with null first, so that file input is not
        // left waiting.
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = valueCallback;
        try {
            Intent createIntent = fileChooserParams.createIntent();
            // Multiple selection is always allowed; the result then comes back as ClipData.
            createIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            mainActivity.fileChooserLauncher.launch(createIntent);
            return true;
        } catch (Exception e) {
            mainActivity.fileChooserCallback = null;
            return false;
        }
    }
}
