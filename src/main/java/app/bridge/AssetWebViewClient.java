/*
 * Serves requests for bundled pages from the WebViewAssetLoader and keeps navigation to the asset
 * host inside the WebView. Links to any other host are opened with a VIEW intent instead.
 */
package app.bridge;

import ai.evtavan.app.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

import kotlin.jvm.internal.Intrinsics;

public final class AssetWebViewClient extends WebViewClient {
    public final WebViewAssetLoader loader;
    public final MainActivity activity;

    public AssetWebViewClient(WebViewAssetLoader loader, MainActivity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // The loader returns null for URLs it does not serve, so WebView then loads them itself.
        return loader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Uri url = request.getUrl();
        // Bundled pages stay in the WebView; everything else is handed to another app.
        if (Intrinsics.areEqual(url.getHost(), "appassets.androidplatform.net")) {
            return false;
        }
        // If no app can take the VIEW intent, startActivity throws, and returning false lets the
        // WebView load the URL instead.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", url));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
