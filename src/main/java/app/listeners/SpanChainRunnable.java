/*
 * One link in a playback chain over the main screen's element list. When run, it asks the fragment
 * to play the element after the one it was built for.
 */
package app.listeners;

import android.text.style.BackgroundColorSpan;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.LinkedList;

public final class SpanChainRunnable implements Runnable {
    public final FragmentMain fragment;
    public final BackgroundColorSpan span;
    public final LinkedList list;
    public final int index;

    @Override
    public void run() {
        // Advances by exactly one, so a list of n elements takes n runs from index 0. The end test
        // lies inside playElement.
        fragment.playElement(span, list, index + 1);
    }

    public SpanChainRunnable(FragmentMain fragment, BackgroundColorSpan span, LinkedList list, int index) {
        this.fragment = fragment;
        this.span = span;
        this.list = list;
        this.index = index;
    }
}
