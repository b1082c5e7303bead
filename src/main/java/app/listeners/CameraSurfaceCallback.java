/*
 * Opens the camera once the preview surface exists, then starts the fragment's preview. API 23 and
 * later use camera2 through the static ActivityMain.cameraManager. Older versions use the legacy
 * Camera kept in the static ActivityMain.camera. Missing permission or a failed open navigates
 * back. Surface size changes and destruction are ignored.
 */
package app.listeners;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.fragments.FragmentCameraInput;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final FragmentCameraInput fragment;

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    @Override 
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Without an activity or the CAMERA permission, the screen is left straight away through
        // the fragment's nav.
        if (fragment.getActivity() != null && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If cameraManager is null, nothing happens: no camera opens and the screen stays.
                if (ActivityMain.cameraManager != null) {
                    try {
                        // Permission is checked again right before openCamera, which throws
                        // SecurityException when the permission is missing.
                        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // ActivityMain.cameraId is passed as the camera id. A null handler
                            // delivers callbacks on the calling thread's looper.
                            ActivityMain.cameraManager.openCamera(ActivityMain.cameraId, new CameraDevice.StateCallback() {
                                @Override
                                public void onOpened(@NonNull CameraDevice camera) {
                                    // The device must be stored before startPreview so the preview
                                    // code can reach it.
                                    fragment.cameraDevice = camera;
                                    fragment.startPreview();
                                }

                                @Override
                                public void onDisconnected(@NonNull CameraDevice camera) {
                                    // A disconnect or error only closes the device.
                                    // fragment.cameraDevice is left as it was.
                                    camera.close();
                                }

                                @Override
                                public void onError(@NonNull CameraDevice device, int error) {
                                    device.close();
                                }
                            }, null);
                        } else {
                            fragment.nav.popBackStack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.getContext(), "Could not load camera", Toast.LENGTH_LONG).show();
                        fragment.nav.popBackStack();
                    }
                }
            } else {
                // The legacy camera is a shared static and is opened only when none is held.
                // Otherwise the open instance is reused for the preview.
                if (ActivityMain.camera == null) {
                    try {
                        // Camera.open() takes the first back-facing camera and throws
                        // RuntimeException if it is in use or unavailable.
                        ActivityMain.camera = Camera.open();
                        fragment.startPreview();
                    } catch (RuntimeException e) {
                        Toast.makeText(fragment.getContext(), "Could not load camera", Toast.LENGTH_LONG).show();
                        fragment.nav.popBackStack();
                    }
                } else {
                    fragment.startPreview();
                }
            }
        } else {
            fragment.nav.popBackStack();
        }
    }
 
    /**
     * Size and format changes do not restart the preview.
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {}

    /**
     * Nothing is released here when the surface goes away.
     */
    @Override 
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {}

    public CameraSurfaceCallback(FragmentCameraInput fragment) {
        this.fragment = fragment;
    }
}
