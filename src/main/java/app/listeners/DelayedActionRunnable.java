/*
 * Deferred step of the main screen's playback that either restores the play icon or starts playing
 * again, in both cases only while the fragment is still attached.
 */
package app.listeners;

import androidx.core.content.ContextCompat;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentMain;

/**
 * mode 0 sets the play icon back (run on the UI thread). mode 1 plays the output again once the
 * pause after the last element is over; play() touches the views, so it is posted to the UI thread.
 */
public final class DelayedActionRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int mode;

    @Override
    public void run() {
        // getActivity returns null once the fragment is detached. Both modes need the activity, so
        // in that case the runnable does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (mode) {
            case 0:
                fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_play_arrow_black_24dp));
                break;
            case 1:
                fragment.getActivity().runOnUiThread(fragment::play);
                break;
        }
    }

    public DelayedActionRunnable(FragmentMain fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }
}
