/*
 * Click handler for the main fragment: type 0 deletes through the fragment's backspace, and any
 * other type navigates to the sound-input screen via the fragment's NavController.
 */
package app.listeners;

import android.view.View;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentMain;

public final class NavigateSoundInputClickListener implements View.OnClickListener
{
	public final int type;
	public final FragmentMain fragment;

	public NavigateSoundInputClickListener(FragmentMain fragment, int type)
	{
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		switch(type)
		{
			case 0:
				fragment.backspace();
				break;

			default:
				fragment.navController.navigate(R.id.action_FragmentMain_to_FragmentSoundInput);
		}
	}
}
