/*
 * Runs on the UI thread to end the processing state: it re-enables the record button, restores its
 * record_sample text and shows the estimated time unit in the label.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentCameraInput;

import java.util.Locale;

public final class TimeUnitLabelUpdater implements Runnable
{
	public final Button button;
	public final FragmentCameraInput fragment;
	public final float timeUnit;
	public final TextView timeUnitView;

	public TimeUnitLabelUpdater(FragmentCameraInput fragment, Button button, TextView timeUnitView, float timeUnit)
	{
		this.fragment = fragment;
		this.button = button;
		this.timeUnitView = timeUnitView;
		this.timeUnit = timeUnit;
	}

	@Override
	public final void run()
	{
		button.setEnabled(true);
		button.setText(fragment.getString(R.string.record_sample));
		// A value of -1 shows "Unknown"; other values are truncated to int, so 61.8 shows as "Time
		// Unit: 61".
		timeUnitView.setText(String.format(Locale.getDefault(), "Time Unit: %s", timeUnit == -1 ? "Unknown" : (int) timeUnit));
		timeUnitView.setVisibility(View.VISIBLE);
	}
}
