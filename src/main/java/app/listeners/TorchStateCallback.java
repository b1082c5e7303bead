/*
 * Keeps the main fragment's torchLocked flag in step with the torch: a mode change marks it
 * unlocked, and the torch becoming unavailable marks it locked.
 */
package app.listeners;

import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;

import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.fragments.FragmentMain;

/**
 * Tracks torch availability only for the camera whose id equals ActivityMain.cameraId. Other ids
 * are ignored.
 */
public final class TorchStateCallback extends CameraManager.TorchCallback
{
	public final FragmentMain fragment;

	public TorchStateCallback(FragmentMain fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onTorchModeChanged(@NonNull String cameraId, boolean enabled)
	{
		super.onTorchModeChanged(cameraId, enabled);
		// If ActivityMain.cameraId is null the check is false, since equals is called on the
		// non-null argument.
		if(cameraId.equals(ActivityMain.cameraId))
			fragment.torchLocked = false;
	}

	@Override
	public final void onTorchModeUnavailable(@NonNull String cameraId)
	{
		super.onTorchModeUnavailable(cameraId);
		if(cameraId.equals(ActivityMain.cameraId))
			fragment.torchLocked = true;
	}
}
