package app.bridge;

import ai.evtavan.app.MainActivity;

/** Supplies the app's shared preferences. */
public final class PreferencesSupplier implements X.a_2 {
    public final MainActivity activity;

    public PreferencesSupplier(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object a() {
        int i = MainActivity.REQUEST_NONE;
        // Mode 0 is MODE_PRIVATE, so only this app can read the "evtavan" file.
        return this.activity.getSharedPreferences("evtavan", 0);
    }
}
