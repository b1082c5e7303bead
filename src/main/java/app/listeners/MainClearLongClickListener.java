/*
 * Long-press handler for the main screen that blanks its input text.
 */
package app.listeners;

import android.view.View;

import com.calranex.morsecode.fragments.FragmentMain;

/**
 * This is a long-press listener: a long press empties inputText.
 */
public final class MainClearLongClickListener implements View.OnLongClickListener {
    public final FragmentMain fragment;

    /**
     * Returning true also stops a click from firing after the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        fragment.inputText.setText("");
        // Consumes the long press.
        return true;
    }

    public MainClearLongClickListener(FragmentMain fragment) {
        this.fragment = fragment;
    }
}
