package app.listeners;

import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.jjoe64.graphview.series.DataPoint;

/**
 * Runnable whose type picks the work: 0 adds graph points paired with valueIndex, and any other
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
				fragmentCameraInput.fillSeries.appendData(new DataPoint(fragmentCameraInput.valueIndex, fragmentCameraInput.lightLevel), true, 500);
				fragmentCameraInput.lineSeries.appendData(new DataPoint(fragmentCameraInput.valueIndex, fragmentCameraInput.threshold), true, 500);
				break;
			default:
				FragmentCameraInput fragmentCameraInput1 = this.fragment;
				// Only a dash is appended here. Dots and gaps are not added by this class.
				fragmentCameraInput1.morseCodeTranslation.append("-");
		}
	}
}
