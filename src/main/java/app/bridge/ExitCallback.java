package app.bridge;

import ai.evtavan.app.MainActivity;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the answer of the back-navigation script and sends the app to the background
 * when the page reports that it has nowhere left to navigate.
 */
public final class ExitCallback implements ValueCallback<String> {
    public final MainActivity activity;

    public ExitCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onReceiveValue(String resp) {
        int requestNone = MainActivity.REQUEST_NONE;
        // The script result arrives JSON-encoded, so a string answer keeps its quotes. Any other
        // answer, such as "nav", leaves the app in front.
        if (Intrinsics.areEqual(resp, "\"exit\"")) {
            this.activity.moveTaskToBack(true);
        }
    }
}
