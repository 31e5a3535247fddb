package app.bridge;

import ai.evtavan.app.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public final class AssetWebViewClient extends WebViewClient {
    public final B.d_2 loader;
    public final MainActivity activity;

    public AssetWebViewClient(B.d_2 loader, MainActivity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Y.c_2.e("view", view);
        Y.c_2.e("request", request);
        Uri url = request.getUrl();
        for (R.b_2 handler : (ArrayList<R.b_2>) loader.b) {
            String prefix = handler.c;
            R.a_2 aVar;
            // A handler matches https, or http only when its flag a is set. The authority must
            // equal b, and the path must start with the prefix.
            if ((url.getScheme().equals("http") && !handler.a) || ((!url.getScheme().equals("http") && !url.getScheme().equals("https")) || !url.getAuthority().equals(handler.b) || !url.getPath().startsWith(prefix))) {
                aVar = null;
            } else {
                aVar = handler.d;
            }
            if (aVar == null) {
                continue;
            }
            // replaceFirst treats the prefix as a regular expression. For example, prefix
            // "/assets/" and path "/assets/web/index.html" give "web/index.html".
            String path2 = url.getPath().replaceFirst(prefix, "");
            try {
                B.d_2 assetSource = aVar.a;
                // A path of just "/" keeps its slash.
                boolean z = path2.length() > 1 && path2.charAt(0) == '/';
                String assetPath = z ? path2.substring(1) : path2;
                // 2 is AssetManager.ACCESS_STREAMING.
                InputStream responseStream = ((MainActivity) assetSource.b).getAssets().open(assetPath, 2);
                // .svgz files are gzip-compressed, so they are unpacked before being served.
                if (assetPath.endsWith(".svgz")) {
                    responseStream = new GZIPInputStream(responseStream);
                }
                String mimeType = B.d_2.y(path2);
                return new WebResourceResponse(mimeType, null, responseStream);
            } catch (IOException e) {
                Log.e("WebViewAssetLoader", "Error opening asset path: " + path2, e);
                // A missing asset gets an empty response, so the WebView does not try the network.
                return new WebResourceResponse(null, null, null);
            }
        }
        // null lets the WebView load the URL itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Y.c_2.e("view", view);
        Y.c_2.e("request", request);
        Uri url = request.getUrl();
        // Bundled pages stay in the WebView; everything else is handed to another app.
        if (Y.c_2.a(url.getHost(), "appassets.androidplatform.net")) {
            return false;
        }
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", url));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
