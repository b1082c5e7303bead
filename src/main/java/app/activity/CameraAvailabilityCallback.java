/*
 * Watches camera availability and shows a short toast when the camera the app uses becomes
 * unavailable while the user is on the camera input or main screen. The other callbacks only call
 * the framework defaults. ActivityMain.cameraId is a static value shared with the activity. When
 * it is null, equals never matches, so no toast appears.
 */
package app.activity;

import android.hardware.camera2.CameraManager.AvailabilityCallback;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.R;

public final class CameraAvailabilityCallback extends AvailabilityCallback {
    public final ActivityMain activity;

    public CameraAvailabilityCallback(ActivityMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCameraAccessPrioritiesChanged() {
        super.onCameraAccessPrioritiesChanged();
    }

    @Override
    public final void onCameraAvailable(@NonNull String cameraId) {
        super.onCameraAvailable(cameraId);
    }

    @Override
    public final void onCameraUnavailable(@NonNull String cameraId) {
        super.onCameraUnavailable(cameraId);
        // Only the camera whose id equals ActivityMain.cameraId matters.
        if (cameraId.equals(ActivityMain.cameraId)) {
            // Each step is null-checked because the nav controller may not be set yet and the
            // graph may have no current destination. On any other screen the loss of the camera is
            // ignored silently.
            if (activity.navController != null && activity.navController.getCurrentDestination() != null && (activity.navController.getCurrentDestination().getId() == R.id.fragmentCameraInput || activity.navController.getCurrentDestination().getId() == R.id.fragmentMain)) {
                Toast.makeText(activity.getBaseContext(), "Camera not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onPhysicalCameraAvailable(@NonNull String cameraId, @NonNull String physicalCameraId) {
        super.onPhysicalCameraAvailable(cameraId, physicalCameraId);
    }

    @Override
    public final void onPhysicalCameraUnavailable(@NonNull String cameraId, @NonNull String physicalCameraId) {
        super.onPhysicalCameraUnavailable(cameraId, physicalCameraId);
    }
}
