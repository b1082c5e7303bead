/*
 * Runs on the calibration handler after recording stops. It estimates the Morse time unit from the
 * collected pendingStates and the entered translation, empties the list, and posts the result to
 * the UI thread through TimeUnitLabelUpdater.
 */
package app.listeners;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.calranex.morsecode.fragments.FragmentCameraInput;

import app.activity.MorseTranslator;

public final class TimeUnitCalculator implements Runnable
{
	public final Button button;
	public final FragmentCameraInput fragment;
	public final TextInputEditText input;
	public final TextView label;

	public TimeUnitCalculator(Button button, TextView label, TextInputEditText input, FragmentCameraInput fragment)
	{
		this.fragment = fragment;
		this.input = input;
		this.button = button;
		this.label = label;
	}

	@Override
	public final void run()
	{
		synchronized(fragment.pendingStates)
		{
			final float timeUnit = MorseTranslator.estimateTimeUnit(fragment.pendingStates, input.getText().toString());
			// Clearing inside the same lock leaves the next recording starting from an empty list.
			// If the fragment has no activity, the result is dropped.
			fragment.pendingStates.clear();

			if(fragment.getActivity() != null)
			{
				fragment.getActivity().runOnUiThread(new TimeUnitLabelUpdater(fragment, button, label, timeUnit));
			}
		}
	}
}
