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
				fragment.fillSeries.appendData(new DataPoint(fragment.valueIndex, fragment.lightLevel), true, 500);
				fragment.lineSeries.appendData(new DataPoint(fragment.valueIndex, fragment.threshold), true, 500);
				break;
			default:
				// Only a dash is appended here. Dots and gaps are not added by this class.
				fragment.morseCodeTranslation.append("-");
		}
	}
}
