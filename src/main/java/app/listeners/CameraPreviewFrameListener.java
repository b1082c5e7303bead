/*
 * Forwards each legacy Camera preview frame to the camera-input fragment's processFrame, using the
 * width and height of the fragment's surface view frame as the frame size.
 */
package app.listeners;

import android.hardware.Camera;

import com.calranex.morsecode.fragments.FragmentCameraInput;

public final class CameraPreviewFrameListener implements Camera.PreviewCallback
{
	public final FragmentCameraInput fragment;

	public CameraPreviewFrameListener(FragmentCameraInput fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera)
	{
		fragment.processFrame(fragment.surfaceView.getHolder().getSurfaceFrame().width(),
				fragment.surfaceView.getHolder().getSurfaceFrame().height(), data);
	}
}
