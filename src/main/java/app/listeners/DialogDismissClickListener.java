/*
 * Handles the dismiss button of a calibration dialog: it dismisses the dialog, then does the same
 * teardown as a cancel. Type 0 targets the camera-input fragment and any other type the
 * sound-input fragment, clearing the recording flag, the gathered samples, the handler queue and
 * the keyboard.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentSoundInput;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener
{
	public final int type;
	public final Fragment fragment;

	public DialogDismissClickListener(Fragment fragment, int type)
	{
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		// The button index i is ignored; only type chooses the branch.
		switch(type)
		{
			case 0:
				FragmentCameraInput fragmentCameraInput = (FragmentCameraInput) fragment;
				dialog.dismiss();
				fragmentCameraInput.active = false;

				// The list is cleared while holding its monitor, which TimeUnitCalculator also
				// holds while reading and clearing it.
				synchronized(fragmentCameraInput.pendingStates)
				{
					fragmentCameraInput.pendingStates.clear();
				}

				fragmentCameraInput.calibrationHandler.removeCallbacksAndMessages(null);
				fragmentCameraInput.hideKeyboard();
				break;
			default:
				FragmentSoundInput fragmentSoundInput = (FragmentSoundInput) fragment;
				dialog.dismiss();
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
