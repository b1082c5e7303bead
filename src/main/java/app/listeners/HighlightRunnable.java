/*
 * Highlights a single character of the main screen's output and pushes the result back into
 * outputText. It reuses one span object across runs.
 */
package app.listeners;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import com.calranex.morsecode.fragments.FragmentMain;

public final class HighlightRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int index;
    public final String text;
    public final SpannableString spannable;
    public final BackgroundColorSpan span;

    @Override
    public void run() {
        // An index at or past the end of text does nothing, which ends a highlight sequence
        // without an exception.
        if (index < text.length()) {
            // Setting a span that is already attached moves it rather than adding another. Each
            // run therefore shifts the one highlight to the character at index.
            spannable.setSpan(span, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fragment.outputText.setText(spannable);
        }
    }

    public HighlightRunnable(FragmentMain fragment, int index, String text, SpannableString spannable, BackgroundColorSpan span) {
        this.fragment = fragment;
        this.index = index;
        this.text = text;
        this.spannable = spannable;
        this.span = span;
    }
}
