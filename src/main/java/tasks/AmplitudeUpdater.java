/*
 * amplitude is captured when the sample is read, but amplitudeLevel and pitchThreshold are read
 * from the fragment only when the runnable runs.
 */
package tasks;

import com.calranex.morsecode.fragments.FragmentSoundInput;
import com.jjoe64.graphview.series.DataPoint;

/**
 * Posted on the UI thread for each sound sample. mode 1 adds the amplitude and the threshold as
 * points at the sample count, keeping the last 500 (the chart's width) and scrolling to them.
 */
public final class AmplitudeUpdater implements Runnable {
    public final int amplitude;
    public final int mode;
    public final FragmentSoundInput input;

    public AmplitudeUpdater(int amplitude, int mode, FragmentSoundInput input) {
        this.amplitude = amplitude;
        this.mode = mode;
        this.input = input;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // Both points share amplitudeLevel as x, so signal and threshold line up. The
                // series accept only growing x, so the count must have advanced since the last
                // post.
                input.signalSeries.appendData(new DataPoint(input.amplitudeLevel, amplitude), true, 500);
                input.thresholdSeries.appendData(new DataPoint(input.amplitudeLevel, input.pitchThreshold), true, 500);
                break;
        }
    }
}
