/*
 * On long press, copies the camera-input fragment's translated Morse text to the clipboard,
 * provided that text is non-empty and the fragment has an activity.
 */
package app.listeners;

import android.view.View;

import app.activity.MorseUtils;

import com.calranex.morsecode.fragments.FragmentCameraInput;

public final class CopyTextLongClickListener implements View.OnLongClickListener
{
	public final FragmentCameraInput fragment;

	public CopyTextLongClickListener(FragmentCameraInput fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		if(fragment.morseCodeTranslation.getText().toString().length() > 0 && fragment.getActivity() != null)
		{
			MorseUtils.copyToClipboard(fragment.getActivity(), fragment.morseCodeTranslation.getText().toString(), false);
		}
		// Returning true consumes the long click even when nothing was copied.
		return true;
	}
}
