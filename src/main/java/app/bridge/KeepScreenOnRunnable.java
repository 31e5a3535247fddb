/*
 * Runs one of two jobs chosen by which constructor built it. The MainActivity constructor sets
 * mode 0, where enabled adds or clears FLAG_KEEP_SCREEN_ON on the activity window. The
 * CameraInstance constructor sets mode 1.
 */
package app.bridge;

import ai.evtavan.app.MainActivity;

import android.view.Window;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.camera.CameraInstance;

/** Switches keep-screen-on for the activity window, or forwards a flag to the camera instance. */
public final class KeepScreenOnRunnable implements Runnable {
    public final Object target;
    public final int mode;
    public final boolean enabled;

    public KeepScreenOnRunnable(boolean z, MainActivity mainActivity) {
        mode = 0;
        this.enabled = z;
        this.target = mainActivity;
    }

    public KeepScreenOnRunnable(CameraInstance cameraInstance, boolean z) {
        mode = 1;
        this.target = cameraInstance;
        this.enabled = z;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                boolean z = this.enabled;
                Window window = ((MainActivity) this.target).getWindow();
                // true adds the flag and false clears it, so the screen may turn off again on its
                // normal timeout.
                if (z) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                }
            default:
                // Mode 1 only forwards the flag to CameraInstance.setTorch.
                ((CameraInstance) this.target).setTorch(this.enabled);
                return;
        }
    }
}
