/*
 * Small task for the sound input screen. Mode 0 drops everything pending on localHandler, and any
 * other mode adds a dot to the Morse output.
 */
package app.listeners;

import com.calranex.morsecode.fragments.FragmentSoundInput;

public final class SoundSymbolTask implements Runnable {
    public final FragmentSoundInput fragment;
    public final int mode;  // 0 for clearing pending handler callbacks, otherwise append a period

    public SoundSymbolTask(FragmentSoundInput fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // A null token removes every pending callback and message, not just those from one
            // source.
            fragment.localHandler.removeCallbacksAndMessages(null);
        } else {
            fragment.morseCodeText.append(".");
        }
    }
}
