/*
 * Posted to the UI thread by ActivityCallbacks when a scan returns contents. The webView must
 * already be set, or run throws UninitializedPropertyAccessException.
 */
package app.bridge;

import ai.evtavan.app.MainActivity;

import android.webkit.WebView;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands scanned QR contents to the page's window.onQrScanned handler.
 * Every mode delivers the contents the same way.
 */
public final class QrResultPoster implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String contents;

    public QrResultPoster(MainActivity mainActivity, String contents, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.contents = contents;
    }

    @Override
    public final void run() {
        WebView webView = this.activity.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // JSONObject.quote escapes quotes, backslashes and line breaks, so contents a"b become
        // "a\"b" and cannot end the literal early.
        webView.evaluateJavascript("window.onQrScanned(" + JSONObject.quote(this.contents) + ")", null);
    }
}
