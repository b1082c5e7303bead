/*
 * Click handler for the main fragment: type 0 flips the static repeatEnabled flag and refreshes
 * the repeat icon, and any other type navigates to the camera-input screen.
 */
package app.listeners;

import android.view.View;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentMain;

public final class MainActionClickListener implements View.OnClickListener
{
	public final int type;
	public final FragmentMain fragment;

	public MainActionClickListener(FragmentMain fragment, int type)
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
				// The flag is static, so the toggle is shared by every FragmentMain instance.
				boolean repeatEnabled = FragmentMain.repeatEnabled;
				FragmentMain.repeatEnabled = !repeatEnabled;
				fragment.updateRepeatIcon();
				break;
			default:
				fragment.navController.navigate(R.id.action_fragmentMain_to_fragmentCameraInput);
		}
	}
}
