/*
 * Runs one deferred job whose branch is fixed by the mode passed to the constructor, and casts
 * target to the type that branch needs. Mode 0 launches the QR scanner. Mode 1 runs a stored
 * runnable once. Mode 3 builds emoji font metadata and reports either the metadata or the error.
 * Mode 4 dispatches pause and stop lifecycle events. Mode 5 recreates an activity. Mode 2 and all
 * other values hand target to other code. A mode and target that do not match throw
 * ClassCastException.
 */
package app.bridge;

import ai.evtavan.app.MainActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import androidx.activity.k_2;
import androidx.emoji2.text.q_2;
import androidx.emoji2.text.t_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.y_2;

import com.journeyapps.barcodescanner.ScanOptions;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import k.V_2;

import kotlin.jvm.internal.Intrinsics;

/** Runnable that carries out one of several deferred tasks, selected by mode. */
public final class BackgroundTask implements Runnable {
    public final int mode;
    public final Object target;

    public BackgroundTask(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // The scanner is limited to QR codes, with no beep and a locked orientation.
                ScanOptions withContents = new ScanOptions();
                withContents.setDesiredBarcodeFormats("QR_CODE");
                withContents.setPrompt("Наведите камеру на QR-код в Orbit Hub → Настройки");
                withContents.setBeepEnabled(false);
                withContents.setOrientationLocked(true);
                mainActivity.scanLauncher.launch(withContents);
                return;
            case 1:
                k_2 reporter = (k_2) this.target;
                Intrinsics.checkNotNullParameter(reporter, "this$0");
                // Clearing b after running means a second run of this task does nothing.
                Runnable runnable = reporter.b;
                if (runnable != null) {
                    runnable.run();
                    reporter.b = null;
                    return;
                }
                return;
            case 2:
                g.h.b((g.h) this.target);
                return;
            case 3: {
                q_2 metadataLoader = (q_2) this.target;
                // If field h is null when checked under lock d, nothing is loaded.
                synchronized (metadataLoader.d) {
                    if (metadataLoader.h == null) {
                        return;
                    }
                }
                try {
                    y.i_2 font = metadataLoader.b();
                    int resultCode = font.e;
                    if (resultCode == 2) {
                        synchronized (metadataLoader.d) {
                        }
                    }
                    // Any result code other than 0, for example 1, becomes a RuntimeException that
                    // the catch below reports through B.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    t_2 metadata;
                    try {
                        int traceInit = x.e_2.a;
                        // The endSection calls sit in finally blocks, so they run even when a step
                        // throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        G.c_2 helper = metadataLoader.c;
                        Context context = metadataLoader.a;
                        helper.getClass();
                        y.i_2[] fonts = {font};
                        A.c_2 typefaceImpl = u.e_2.a;
                        A.c_2.d("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = typefaceImpl.l(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = u.k_2.f(metadataLoader.a, font.a);
                        // If either the buffer or the typeface is missing, the load fails with
                        // "Unable to open file." and the error is reported through B.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new t_2(typeface, A.c_2.G(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // Delivery reads h under lock d, and a() runs after both success and failure.
                    synchronized (metadataLoader.d) {
                        A.c_2 loadCallback = metadataLoader.h;
                        if (loadCallback != null) {
                            loadCallback.C(metadata);
                        }
                    }
                    metadataLoader.a();
                    return;
                } catch (Throwable th) {
                    synchronized (metadataLoader.d) {
                        A.c_2 loadCallback = metadataLoader.h;
                        if (loadCallback != null) {
                            loadCallback.B(th);
                        }
                    }
                    metadataLoader.a();
                    return;
                }
            }
            case 4:
                y_2 lifecycleOwner = (y_2) this.target;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                int resumedCount = lifecycleOwner.b;
                androidx.lifecycle.t_2 registry = lifecycleOwner.f;
                // Example: with b and a both 0, ON_PAUSE is dispatched, then ON_STOP, and d is
                // set. With b at 1, no pause is sent, and stop follows only if c was already set.
                if (resumedCount == 0) {
                    lifecycleOwner.c = true;
                    registry.d(l_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.d(l_2.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 5: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone; from API 28 a plain recreate is used.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        Class<?> recreatorClass = r.d_2.a;
                        activity.recreate();
                    } else {
                        Class<?> recreatorClass = r.d_2.a;
                        // Only API 26 and 27 need relaunchMethod; on older levels the same wrapper
                        // calls activity.recreate.
                        boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                        Method relaunchMethod = r.d_2.f;
                        // The reflective path needs relaunchMethod whenever needsRelaunch is true,
                        // and also needs e or d to be non-null; otherwise the code goes straight
                        // to a plain recreate.
                        if ((!needsRelaunch || relaunchMethod != null) && (r.d_2.e != null || r.d_2.d != null)) {
                            try {
                                Object token = r.d_2.c.get(activity);
                                if (token != null) {
                                    Object activityThread = r.d_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        r.c_2 lifecycleCheck = new r.c_2(activity);
                                        application.registerActivityLifecycleCallbacks(lifecycleCheck);
                                        Handler handler = r.d_2.g;
                                        handler.post(new r.b_2(lifecycleCheck, 0, token));
                                        try {
                                            if (needsRelaunch) {
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally, so this second task runs even if
                                            // the relaunch throws.
                                            handler.post(new r.b_2(application, lifecycleCheck, 1, false));
                                        }
                                        // Returning here skips the plain recreate at the end. If
                                        // the reflective call throws, the catch falls through to
                                        // that recreate.
                                        return;
                                    }
                                }
                            } catch (Throwable unused) {
                                // Fall back to a plain recreate below.
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            }
            default:
                ((V_2) this.target).getClass();
                return;
        }
    }
}
