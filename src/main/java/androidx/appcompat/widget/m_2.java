/*
 * Runnable with two unrelated jobs chosen by mode: mode 4 queries product details on ActivityMain
 * again, and mode 6 restarts the sound screen's chart from empty. Other modes do nothing.
 */
package androidx.appcompat.widget;

import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;
import com.jjoe64.graphview.series.DataPoint;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final int mode;

    public m_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4:
                // Retries the product query after a failed one.
                ((ActivityMain) target).queryProductDetails();
                break;
            case 6: {
                // The sound screen's sample counter, the chart's x value, passed its bound: the
                // count and both series start again from 0.
                final FragmentSoundInput input = (FragmentSoundInput) target;
                // Both series are emptied together with the counter, so the signal line and the
                // threshold line restart side by side from x = 0.
                input.amplitudeLevel = 0;
                input.signalSeries.resetData(new DataPoint[0]);
                input.thresholdSeries.resetData(new DataPoint[0]);
                break;
            }
        }
    }
}
