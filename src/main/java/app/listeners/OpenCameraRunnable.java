/*
 * Opens the legacy camera into the static ActivityMain.camera, but only if none is held and the
 * thread has not been interrupted. A failed open is logged and leaves the field null for later
 * code to retry.
 */
package app.listeners;

import android.hardware.Camera;

import com.calranex.morsecode.ActivityMain;

public final class OpenCameraRunnable implements Runnable {
    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        try {
            if (ActivityMain.camera == null && !Thread.currentThread().isInterrupted()) {
                ActivityMain.camera = Camera.open();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
