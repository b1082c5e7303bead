/*
 * Re-translates the main fragment's input on each text change. Empty text clears and hides the
 * output area. Otherwise the output shows MorseTranslator's text-to-Morse or Morse-to-text result,
 * depending on the input field's hint.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.activity.MorseTranslator;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentMain;

public final class TranslationTextWatcher implements TextWatcher
{
	public final FragmentMain fragment;

	public TranslationTextWatcher(FragmentMain fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		//do nothin'
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(s.toString().length() == 0)
		{
			fragment.outputText.setText("");
			fragment.outputLayout.setVisibility(View.GONE);
		}

		else
		{
			fragment.outputLayout.setVisibility(View.VISIBLE);
			// The hint marks the mode: enter_text_prompt means plain text, and any other hint is
			// read as Morse. Translation reads the field's current text rather than s.
			if(fragment.inputText.getHint().toString().equals(fragment.getString(R.string.enter_text_prompt)))
			{
				fragment.outputText.setText(MorseTranslator.textToMorse(fragment.inputText.getText().toString()));
			}

			else
			{
				fragment.outputText.setText(MorseTranslator.morseToText(fragment.inputText.getText().toString()));
			}
		}
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		//do nothin'
	}
}
