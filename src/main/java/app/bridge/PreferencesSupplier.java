package app.bridge;

import ai.evtavan.app.MainActivity;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

/** Supplies the app's shared preferences. */
public final class PreferencesSupplier implements Function0<SharedPreferences> {
    public final MainActivity activity;

    public PreferencesSupplier(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final SharedPreferences invoke() {
        int i = MainActivity.REQUEST_NONE;
        // Mode 0 is MODE_PRIVATE, so only this app can read the "evtavan" file.
        return this.activity.getSharedPreferences("evtavan", Context.MODE_PRIVATE);
    }
}
