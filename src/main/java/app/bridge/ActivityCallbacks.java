/*
 * Receives three kinds of callbacks for the main activity and routes them. invoke handles a back
 * press: it runs a script in the page and hands the answer to ExitCallback, so the exit decision
 * arrives later. onActivityResult sends scan contents through QrResultPoster on the UI thread, or
 * sends chosen file URIs to the callback that AppChromeClient stored on the activity.
 * commitContent turns content committed by an input method into a clip payload and hands it to the
 * target.
 */
package app.bridge;

import B.L_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ai.evtavan.app.MainActivity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.journeyapps.barcodescanner.ScanIntentResult;

import k.w_2;

/** Scan and file-chooser results, back presses and IME content commits, selected by mode. */
public final class ActivityCallbacks implements ActivityResultCallback, Function1 {
    /**
     * Mode 0 handles scan results. Any other value handles file-chooser results. The back-press
     * handler invoke ignores the mode.
     */
    public final int mode;
    /**
     * Cast to MainActivity in invoke and onActivityResult and to w_2 in commitContent, so a wrong
     * type throws ClassCastException at that cast.
     */
    public final KeyEvent.Callback target;

    public ActivityCallbacks(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public Object invoke(Object obj) {
        OnBackPressedCallback backCallback = (OnBackPressedCallback) obj;
        int requestNone = MainActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(backCallback, "$this$addCallback");
        MainActivity mainActivity = (MainActivity) this.target;
        WebView webView = mainActivity.webView;
        // If a back press arrives before the lateinit webView is set, this throws
        // UninitializedPropertyAccessException.
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // The page navigates back to chat itself; otherwise it answers 'exit' and the app goes to the background.
        webView.evaluateJavascript("(function(){ if (window.App && App.view !== 'chat' && App.view !== 'connect') { App.navigate('chat'); return 'nav'; } return 'exit'; })()",
                new ExitCallback(mainActivity));
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0: {
                ScanIntentResult res = (ScanIntentResult) obj;
                int requestNone = MainActivity.REQUEST_NONE;
                String contents = res.getContents();
                // Null contents deliver nothing to the page.
                if (contents != null) {
                    MainActivity mainActivity = (MainActivity) this.target;
                    // evaluateJavascript must run on the WebView's thread, which is why the result
                    // is posted through runOnUiThread.
                    mainActivity.runOnUiThread(new QrResultPoster(mainActivity, contents, 0));
                    return;
                }
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) obj;
                int requestNone = MainActivity.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(activityResult, "res");
                MainActivity mainActivity = (MainActivity) this.target;
                ValueCallback valueCallback = mainActivity.fileChooserCallback;
                // With no pending callback, because it was already answered or replaced by a newer
                // chooser, the result is dropped.
                if (valueCallback != null) {
                    // Clearing the field before delivery means the callback is answered at most
                    // once, and a later onShowFileChooser won't answer it again with null.
                    mainActivity.fileChooserCallback = null;
                    Uri[] uriArr = null;
                    // A cancelled or data-less result leaves uriArr null, which WebView treats as
                    // no file chosen.
                    if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                        Intent intent = activityResult.getData();
                        android.content.ClipData clipData = intent.getClipData();
                        int itemCount = 0;
                        // A multiple selection arrives as ClipData with one URI per item; for 3
                        // items the loop fills indexes 0, 1 and 2, then stops when next reaches 3.
                        if (clipData != null) {
                            uriArr = new Uri[clipData.getItemCount()];
                            int totalItems = clipData.getItemCount();
                            if (totalItems > 0) {
                                while (true) {
                                    int next = itemCount + 1;
                                    Uri uri = clipData.getItemAt(itemCount).getUri();
                                    Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                                    uriArr[itemCount] = uri;
                                    if (next >= totalItems) {
                                        break;
                                    }
                                    itemCount = next;
                                }
                            }
                        } else {
                            // A single selection arrives in getData instead; if that is also null,
                            // uriArr stays null.
                            Uri data = intent.getData();
                            if (data != null) {
                                uriArr = new Uri[]{data};
                            }
                        }
                    }
                    valueCallback.onReceiveValue(uriArr);
                    return;
                }
                return;
            }
        }
    }

    /**
     * When the API level is 25 or higher and bit 1 of flags is set, a() is called on the wrapped
     * content first; if it throws, a warning is logged and false is returned without building
     * anything.
     */
    public boolean commitContent(B.d_2 inputContentInfoCompat, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 25 && (1 & flags) != 0) {
            try {
                ((D.g_2) inputContentInfoCompat.b).a();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable para = (Parcelable) ((D.g_2) inputContentInfoCompat.b).c();
            // The copy leaves the caller's Bundle unmodified.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", para);
        }
        D.g_2 contentInfo = (D.g_2) inputContentInfoCompat.b;
        ClipData clip = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.d()));
        B.e_2 builder;
        // From API 31 one builder type is used, and older levels get the compat builder; both are
        // given the same clip, value 2, f(b()) and the extras.
        if (sdkInt >= 31) {
            builder = new B.d_2(clip, 2);
        } else {
            B.f_2 compatBuilder = new B.f_2();
            builder = compatBuilder;
            compatBuilder.b = clip;
            compatBuilder.c = 2;
        }
        builder.f(contentInfo.b());
        builder.b(bundle);
        B.h payload = builder.q();
        // Success is reported only when the call on the target returns null.
        return L_2.f((w_2) this.target, payload) == null;
    }
}
