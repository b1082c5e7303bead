package app.listeners;

import android.view.View;

import app.activity.MorseUtils;

import com.calranex.morsecode.fragments.FragmentCameraInput;

/**
 * Copies a non-empty translation while attached. Returns true in every case, so the long click is
 * always consumed.
 */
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
		FragmentCameraInput fragmentCameraInput = this.fragment;
		if(fragmentCameraInput.morseCodeTranslation.getText().toString().length() > 0 && fragmentCameraInput.getActivity() != null)
		{
			MorseUtils.copyToClipboard(fragmentCameraInput.getActivity(), fragmentCameraInput.morseCodeTranslation.getText().toString(), false);
		}
		return true;
	}
}
