/*
 * Turns key releases on a custom keyboard into Morse input for the main fragment. Code -1 deletes;
 * other codes append a symbol or a run of spaces to the input text, and the dot and dash keys also
 * signal through flash, vibration or tone, as enabled. Only onRelease does any work.
 */
package app.listeners;

import android.inputmethodservice.KeyboardView;
import android.media.ToneGenerator;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.concurrent.TimeUnit;

public final class MorseKeyboardActionListener implements KeyboardView.OnKeyboardActionListener
{
	public final FragmentMain fragment;

	public MorseKeyboardActionListener(FragmentMain fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onPress(int primaryCode)
	{
		//do nothin'
	}

	@Override
	public final void onRelease(int primaryCode)
	{
		if(primaryCode == -1)
		{
			fragment.backspace();
			return;
		}

		// Code 45 appends "-", 46 appends ".", 32 one space, 31 three spaces and 30 seven; any
		// other code appends nothing, but the text is still set again.
		String mcs = "";

		if(primaryCode == 45)
		{
			mcs += "-";
		}

		else if(primaryCode == 46)
		{
			mcs += ".";
		}

		else if(primaryCode == 32)
		{
			mcs += " ";
		}

		else if(primaryCode == 31)
		{
			mcs += "   ";
		}

		else if(primaryCode == 30)
		{
			mcs += "       ";
		}

		String existingText = fragment.inputText.getText().toString();
		fragment.inputText.setText(String.format("%s%s", existingText, mcs));

		if(primaryCode == 45 || primaryCode == 46)
		{
			int beepDuration = 0;

			// Only "-" and "." reach this switch, giving dashDuration or dotDuration in
			// milliseconds.
			switch(mcs)
			{
				case ".":
				case "\u2022":
				case " ":
					beepDuration = fragment.dotDuration;
					break;
				case "-":
				case "\u2015":
				case "_":
					beepDuration = fragment.dashDuration;
			}

			if(fragment.flashEnabled)
			{
				fragment.turnFlashOn();
				// The scheduled task is built from the fragment and runs after beepDuration ms;
				// its handle is kept in flashTask.
				fragment.flashTask = fragment.flashScheduler.schedule(new com.applovin.exoplayer2.a.f0_2(fragment, 5), beepDuration, TimeUnit.MILLISECONDS);
			}

			if(fragment.vibrateEnabled)
			{
				fragment.vibrate(beepDuration);
			}

			if(fragment.beepEnabled)
			{
				fragment.toneGenerator.startTone(ToneGenerator.TONE_CDMA_DIAL_TONE_LITE, beepDuration);
			}
		}
	}

	@Override
	public final void onKey(int primaryCode, int[] keyCodes)
	{

	}

	@Override
	public final void onText(CharSequence text)
	{

	}

	@Override
	public final void swipeLeft()
	{

	}

	@Override
	public final void swipeRight()
	{

	}

	@Override
	public final void swipeDown()
	{

	}

	@Override
	public final void swipeUp()
	{

	}
}
