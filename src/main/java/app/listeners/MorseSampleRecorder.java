package app.listeners;

import com.calranex.morsecode.fragments.FragmentCameraInput;

/**
 * Runnable whose type picks the work: 0 adds graph points paired with maxReading, and any other
 * value appends a dash.
 */
public final class MorseSampleRecorder implements Runnable
{
	public final int type;
	public final FragmentCameraInput fragment;

	public MorseSampleRecorder(FragmentCameraInput fragment, int type)
	{
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		switch(type)
		{
			case 0:
				// Adds the current brightness and the threshold as new points to the graph
				FragmentCameraInput fragmentCameraInput = this.fragment;
				fragmentCameraInput.brightnessSeries.h(new a2.b_2(fragmentCameraInput.maxReading, fragmentCameraInput.currentBrightness));
				fragmentCameraInput.thresholdSeries.h(new a2.b_2(fragmentCameraInput.maxReading, fragmentCameraInput.shinessThreshold));
				break;
			default:
				FragmentCameraInput fragmentCameraInput1 = this.fragment;
				// Only a dash is appended here. Dots and gaps are not added by this class.
				fragmentCameraInput1.morseTranslationView.append("-");
		}
	}
}
