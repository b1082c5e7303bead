/*
 * Stops sample recording when a calibration dialog is cancelled. Type 0 treats the fragment as the
 * camera-input screen and any other type as the sound-input screen. Each branch clears its running
 * flag, empties the collected samples under their lock, drops queued handler work and hides the
 * keyboard.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentSoundInput;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
	public final int type;
	public final Fragment fragment;

	public DialogCancelListener(Fragment fragment, int type)
	{
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		switch(type)
		{
			case 0:
				// The cast throws ClassCastException if type and fragment kind don't match.
				FragmentCameraInput fragmentCameraInput = (FragmentCameraInput) fragment;
				fragmentCameraInput.active = false;

				synchronized(fragmentCameraInput.pendingStates)
				{
					fragmentCameraInput.pendingStates.clear();
				}

				// A null token removes all pending callbacks and messages, so any queued
				// calibration step is dropped.
				fragmentCameraInput.calibrationHandler.removeCallbacksAndMessages(null);
				fragmentCameraInput.hideKeyboard();
				break;
			default:
				FragmentSoundInput fragmentSoundInput = (FragmentSoundInput) fragment;
				fragmentSoundInput.running = false;

				synchronized(fragmentSoundInput.calibrationEdges)
				{
					fragmentSoundInput.calibrationEdges.clear();
				}

				Handler threadHandler = fragmentSoundInput.threadHandler;

				if(threadHandler != null)
				{
					threadHandler.removeCallbacksAndMessages(null);
				}

				fragmentSoundInput.hideKeyboard();
		}
	}
}
